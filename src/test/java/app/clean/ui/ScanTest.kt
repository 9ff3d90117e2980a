package app.clean.ui

import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.storage.formatFileSize
import com.storage.master.file.clearpro.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import se.ma.sm.mvvm.clean.RbActivity
import se.ma.sm.mvvm.clean.RcActivity
import testutil.screenTexts
import testutil.semanticsNodes
import testutil.tapText
import testutil.waitUntil
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScanTest {
    /** The junk scan finds the files made for each group, a ticked-off group leaves the clean size, a group ticked on again counts all its files, clean opens RcActivity. */
    @Test
    fun scanListsEachGroupAndCleanOpensProgressWithSelectedSize() {
        val app = RuntimeEnvironment.getApplication()
        // Frames come only as time passes (the endless spinners would keep idle() busy forever).
        ShadowChoreographer.setPaused(true)
        val root = ShadowEnvironment.addExternalDir("emulated/0")
        ShadowEnvironment.setExternalStorageDirectory(root.toPath())
        fun make(path: String, size: Int) = File(root, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }
        val apk = make("Dl/game.apk", 1500)
        make("ads_cache.dat", 1000); make("adver/x.bin", 2000)
        make("temp.log", 300); make("y.tmp", 400)
        make("crash.txt", 500); make("anr/traces.txt", 600)
        File(root, "EmptyDir").mkdirs()
        make("Android/data/${app.packageName}/cache/c.bin", 700)
        make("Android/data/com.gone.app/f.bin", 800)
        // A folder's size counts its own length (folderSize).
        val (d, dAd, dRes) = listOf("EmptyDir", "adver", "Android/data/com.gone.app").map { File(root, it).length() }
        // A parseable archive: the package manager knows its package, label and version.
        shadowOf(app.packageManager).setPackageArchiveInfo(apk.absolutePath, PackageInfo().apply {
            packageName = "com.fake.game"; versionName = "1.2"
            applicationInfo = ApplicationInfo().apply { packageName = "com.fake.game"; nonLocalizedLabel = "Fake Game" }
        })
        // Usage access is on (the sandbox's app ops allow it): the cache group comes from StorageStatsManager.
        shadowOf(app.getSystemService(StorageStatsManager::class.java)).addStorageStats(StorageManager.UUID_DEFAULT,
            app.packageName, Process.myUserHandle(), StorageStats().apply { externalCacheBytes = 700 })

        val activity = Robolectric.buildActivity(RbActivity::class.java).setup().get()
        val vm = activity.viewModel
        waitUntil(20_000) { vm.uiState.value.scanOver && vm.uiState.value.cleanSize > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val s = vm.uiState.value
        assertTrue(s.scanOver)
        fun names(g: Item) = g.items.map { it.name to it.length }
        assertEquals(listOf(app.packageManager.getApplicationLabel(app.applicationInfo).toString() to 700L), names(s.cache))
        assertEquals(setOf("ads_cache.dat" to 1000L, "adver" to 2000L + dAd), names(s.ad).toSet())
        assertEquals(listOf("Fake Game" to 1500L), names(s.apk))
        assertEquals("1.2", s.apk.items[0].description)
        assertEquals(false, s.apk.items[0].checked) // not installed
        assertEquals(listOf("com.gone.app" to 800L + dRes), names(s.residual))
        assertEquals(setOf("temp.log" to 300L, "y.tmp" to 400L), names(s.temp).toSet())
        assertEquals(setOf("crash.txt" to 500L, "traces.txt" to 600L), names(s.crash).toSet())
        assertEquals(listOf("EmptyDir" to d), names(s.empty))
        val groups = listOf(s.cache, s.ad, s.apk, s.residual, s.temp, s.crash, s.empty)
        assertEquals(listOf(700L, 3000L + dAd, 1500L, 800L + dRes, 700L, 1100L, d), groups.map { it.totalSize })
        assertEquals(7800L + (d + dAd + dRes), s.totalSize)
        // The uninstalled APK starts unticked.
        assertEquals(6300L + (d + dAd + dRes), vm.uiState.value.cleanSize)
        val cleanText = app.getString(R.string.clean_size, formatFileSize(2, 6300 + (d + dAd + dRes)))
        waitUntil { cleanText in screenTexts(activity) }
        val texts = screenTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf(app.getString(R.string.scan_end), app.getString(R.string.scan_label),
            "App Cache", "Ad Junk", formatFileSize(2, 3000 + dAd), cleanText)))

        // With the cache row ticked, clean opens the system's clear-cache screen: none here, so a toast.
        assertTrue(tapText(activity, cleanText))
        assertEquals(app.getString(R.string.clean_cache_not), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).nextStartedActivity)
        // A group's checkbox is the last clickable node before its name, its arrow the first after it.
        fun click(name: String, checkbox: Boolean = true) {
            val nodes = semanticsNodes(activity)
            val at = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == name } }
            val clickable = { n: SemanticsNode -> n.config.getOrNull(SemanticsActions.OnClick) != null }
            (if (checkbox) nodes.subList(0, at).last(clickable) else nodes.subList(at, nodes.size).first(clickable))
                .config[SemanticsActions.OnClick].action!!.invoke()
        }
        click("App Cache")
        // One ad file unticked, then the group off and on again: the group's total is whole again.
        click("Ad Junk", checkbox = false)
        assertTrue(waitUntil { tapText(activity, "ads_cache.dat") })
        assertEquals(2000L + dAd, s.ad.totalSize)
        click("Ad Junk"); click("Ad Junk")
        assertEquals(3000L + dAd, s.ad.totalSize)
        waitUntil { vm.uiState.value.cleanSize == 5600L + (d + dAd + dRes) }
        assertEquals(5600L + (d + dAd + dRes), vm.uiState.value.cleanSize)
        val cleanText2 = app.getString(R.string.clean_size, formatFileSize(2, 5600 + (d + dAd + dRes)))
        waitUntil { cleanText2 in screenTexts(activity) }
        assertTrue(screenTexts(activity).toString(), tapText(activity, cleanText2))
        val next = shadowOf(app).nextStartedActivity
        assertEquals(RcActivity::class.java.name, next.component!!.className)
        assertEquals(5600L + (d + dAd + dRes), next.getLongExtra("cleanSize", -1))
        assertTrue(activity.isFinishing)
        // No file is deleted by the clean.
        assertTrue(File(root, "adver/x.bin").exists() && apk.exists())
        // With nothing ticked, cleaning is off.
        groups.forEach { g -> g.items.forEach { it.checked = false } }
        runBlocking { SizeRecalcLambda(vm)(this) }
        assertEquals(0L to false, vm.uiState.value.let { it.cleanSize to it.isCleanEnabled })
    }
}
