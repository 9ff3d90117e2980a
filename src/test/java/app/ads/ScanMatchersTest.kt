package app.ads

import android.os.Environment
import app.clean.ui.DirPathFilter
import app.clean.ui.ItemViewModel
import app.clean.ui.MessageUpdateLambda
import app.clean.ui.PathUpdateLambda
import app.clean.ui.StatusUpdateLambda
import app.clean.ui.TextUpdateLambda
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScanMatchersTest {
    /** What each matcher of the scan records and what it stops at or skips. */
    @Test
    fun matchersRecordTheirNamesOnly() = runBlocking {
        val root = ShadowEnvironment.addExternalDir("emulated/0")
        ShadowEnvironment.setExternalStorageDirectory(root.toPath())
        assertEquals(root.absolutePath, Environment.getExternalStorageDirectory().absolutePath)
        fun f(path: String) = File(root, path).apply { parentFile!!.mkdirs(); writeText("x") }
        fun d(path: String) = File(root, path).apply { mkdirs() }
        val vm = ItemViewModel()
        val out = ArrayList<String>()
        fun took(vararg files: File) = files.map { it.name }.also { assertEquals(it, out.map { p -> File(p).name }); out.clear() }

        // Empty folders: recorded and not descended; not under Android/, nor a full folder or a file.
        val empty = EmptyDirFinder(TextUpdateLambda(vm), out)
        assertEquals(listOf(true, false, false, false),
            listOf(d("e1"), d("Android/data/e2"), f("full/a").parentFile!!, f("b.txt")).map { empty.check(it) })
        assertEquals(File(root, "b.txt").absolutePath, vm.query.value)
        took(File(root, "e1"))

        // temp/tmp names, case-sensitive; a matching folder stops the descent.
        val temp = TempFileFilter(StatusUpdateLambda(vm), out)
        val temps = listOf(f("template.txt"), f("a.tmp"), f("TEMP.log"), d("tmpdir"), f("plain"))
        assertEquals(listOf(true, true, false, true, false), temps.map { temp.accept(it) })
        took(temps[0], temps[1], temps[3])

        // Ads: folders and files named with "ads" or "adver"; other folders are walked.
        assertEquals(listOf(true, true, false), listOf(d("ads"), d("adverts"), d("other")).map { AdsFileCollector(DirPathFilter(vm), out)(it) })
        listOf(f("myads.db"), f("adver.bin"), f("ad.bin")).forEach { AdsFileAdder(DirPathFilter(vm), out)(it) }
        took(File("ads"), File("adverts"), File("myads.db"), File("adver.bin"))

        // Crash and trace logs.
        assertEquals(listOf(true, false), listOf(d("crash"), d("logs")).map { CrashTraceCollector(MessageUpdateLambda(vm), out)(it) })
        listOf(f("traces.txt"), f("app_crash.log"), f("trace.txt")).forEach { CrashTraceAdder(MessageUpdateLambda(vm), out)(it) }
        took(File("crash"), File("traces.txt"), File("app_crash.log"))

        // APKs by extension only.
        listOf(f("a.apk"), f("apk.txt"), f("b.apk.bak")).forEach { ApkFileCollector(PathUpdateLambda(vm), out)(it) }
        took(File("a.apk"))

        // The walk: the defaults descend everywhere and act on nothing; a true from the filter stops the descent.
        val seen = ArrayList<String>()
        CacheScanner().walkFiles(root, { it.name == "full" }, { seen += it.name })
        assertEquals(false, "a" in seen) // inside "full"
        assertEquals(true, "b.txt" in seen && "traces.txt" in seen)
    }
}
