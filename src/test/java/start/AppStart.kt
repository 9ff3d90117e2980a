package start

import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.Process
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import testutil.LocalServer
import testutil.screenTexts
import testutil.semanticsNodes
import testutil.tapClickable
import testutil.tapText
import java.io.File
import java.time.Duration

/**
 * The start command (README, "Start"): plays the host and the user. It starts the app through the
 * launcher intent of its manifest, follows every activity it starts, answers the system's screens
 * with the grants of -Dgrants, taps -Dtaps and prints each screen. It holds no logic of the app.
 * Excluded from `mvn test` (pom.xml); run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class AppStart {
    /** A screen of the back stack: an activity of the app, or a system screen (controller null). */
    private class Entry(val controller: ActivityController<out Activity>?, val intent: Intent, val caller: Activity?) {
        val activity get() = controller?.get()
        var state = "resumed" // resumed, paused, started (after restart) or stopped
        var granted = false
    }

    private val app = RuntimeEnvironment.getApplication()
    private val looper = shadowOf(Looper.getMainLooper())
    private val stack = mutableListOf<Entry>()
    private val taps = ArrayDeque(list("taps", ';'))
    private val grants = list("grants", ',')
    private val seenRequests = HashMap<Activity, ShadowActivity.PermissionsRequest?>()
    private lateinit var server: LocalServer
    private var bodiesSeen = 0
    private var step = 0
    private var lastTexts: List<String>? = null
    private var toasts = 0

    private fun list(name: String, sep: Char) =
        System.getProperty(name, "").split(sep).map { it.trim() }.filter { it.isNotEmpty() }

    @Test
    fun start() {
        server = LocalServer()
        // Frames come only as time passes (an endless spinner would keep idle() busy forever).
        ShadowChoreographer.setPaused(true)
        // The device's shared storage: its directory, on the disk of this machine (for StatFs).
        val storage = ShadowEnvironment.addExternalDir("emulated/0")
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
        ShadowStatFs.registerStats(storage, (storage.totalSpace / 4096).toInt(), (storage.freeSpace / 4096).toInt(),
            (storage.usableSpace / 4096).toInt())
        println("shared storage: $storage, total ${storage.totalSpace} B, available ${storage.usableSpace} B")
        File("target/screens").apply { mkdirs() }.listFiles()?.forEach { it.delete() }
        // A fresh install: all-files and usage access are off (the sandbox's app ops allow all).
        val ops = app.getSystemService(AppOpsManager::class.java)
        for (op in listOf("android:manage_external_storage", AppOpsManager.OPSTR_GET_USAGE_STATS)) {
            shadowOf(ops).setMode(op, Process.myUid(), app.packageName, AppOpsManager.MODE_DEFAULT)
        }
        list("granted", ',').forEach(::give)
        // A fresh install on API 33+ has notifications off until POST_NOTIFICATIONS is granted.
        if (app.checkSelfPermission(POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        }
        println("granted before start: ${list("granted", ',')}; grants: $grants; taps: $taps")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // -Dextras=key=value,...: extras of the start, as a notification gives them (12L: a Long).
        for ((key, value) in list("extras", ',').map { it.substringBefore('=') to it.substringAfter('=') }) {
            val long = value.takeIf { it.endsWith("L") }?.dropLast(1)?.toLongOrNull()
            if (long != null) launch.putExtra(key, long) else launch.putExtra(key, value)
        }
        println("launcher intent: $launch")
        open(launch)
        var tapped = false
        var tappedAt = 0
        var lastTap = ""
        var waited = false
        for (round in 0 until 80) {
            handle()
            if (stack.isEmpty() || step >= 15) break
            // After `back` the next tap follows at once (the exit toast's 800 ms window is real time).
            if (settle(if (!tapped) 0 else if (lastTap == "back") 2 else 8)) continue
            // A tap that left the same screen (a drawer, a chosen star): show it once more.
            if (tapped && tappedAt == step && lastTap != "back") stack.last().takeIf { it.activity != null }?.let { show(it, " (after tap)") }
            tapped = false
            if (giveGrants()) continue
            val top = stack.last()
            val activity = top.activity
            if (activity == null) {
                systemBack(top)
                continue
            }
            val t = taps.firstOrNull() ?: break
            if (!tap(activity, t)) {
                if (!waited) { waited = true; continue }
                println("tap '$t': not on this screen; stop")
                break
            }
            lastTap = taps.removeFirst()
            tapped = true
            tappedAt = step
            waited = false
        }
        flush()
        println("\nend: stack ${stack.map { it.activity?.let(::name) ?: "system:" + it.intent.action }}" +
            if (taps.isEmpty()) "" else ", taps left: $taps")
        server.close()
    }

    /** Lets time pass (main looper and real time, for coroutine delays) in 50 ms ticks. */
    private fun tick() {
        looper.idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }

    /**
     * Passes time until something happens (true), or the screen stays the same for 5 s, or for
     * [quick] ticks after a tap that changed nothing (false). A change of texts that holds for
     * 0.5 s is a new screen step.
     */
    private fun settle(quick: Int): Boolean {
        var seen = lastTexts
        var since = 0
        var changed = false
        repeat(600) {
            tick()
            if (pending()) return true
            val top = stack.lastOrNull()?.activity
            val texts = top?.let { screenTexts(it) }
            if (texts != seen) { seen = texts; since = 0; changed = true } else since++
            if (top != null && texts != lastTexts && since >= 10) show(stack.last(), " (screen changed)")
            if (since >= if (quick > 0 && !changed) quick else 100) return false
        }
        return false
    }

    private fun pending() = shadowOf(app).peekNextStartedActivity() != null ||
        stack.any { e -> e.activity?.let { it.isFinishing || newRequest(it) != null } == true }

    private fun newRequest(a: Activity) =
        shadowOf(a).lastRequestedPermission?.takeIf { it !== seenRequests[a] }

    /** Follows the activities the app started, answers permission requests, drops finished ones. */
    private fun handle() {
        while (step < 15) {
            // Robolectric hands the started activities back newest first.
            val started = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()
            if (started.isNotEmpty()) { started.forEach(::open); continue }
            val asking = stack.firstNotNullOfOrNull { e -> e.activity?.takeIf { newRequest(it) != null } }
            if (asking != null) { answer(asking, newRequest(asking)!!); continue }
            val done = stack.lastOrNull { it.activity?.isFinishing == true } ?: break
            remove(done)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent) {
        val top = stack.lastOrNull()
        // The permission dialog is answered where the request is seen (answer).
        if (intent.action == "android.content.pm.action.REQUEST_PERMISSIONS") return
        val component = intent.component ?: intent.resolveActivity(app.packageManager)
        if (component == null || component.packageName != app.packageName) {
            // A screen of the system (settings, chooser): the app's activities go to the back.
            stack.forEach { pause(it, stop = true) }
            stack += Entry(null, intent, stack.lastOrNull { it.activity != null }?.activity)
            show(stack.last(), "")
            return
        }
        val info = app.packageManager.getActivityInfo(component, 0)
        val existing = stack.lastOrNull { it.activity?.javaClass?.name == component.className }
        if (existing != null && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK ||
                (existing === top && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP ||
                    intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)))) {
            while (stack.last() !== existing) remove(stack.last(), finish = true)
            existing.controller!!.newIntent(intent)
            resume(existing)
            show(existing, " (new intent ${extras(intent)})")
            return
        }
        val cls = Class.forName(component.className) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, intent)
        val translucent = controller.get().theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent))
            .getBoolean(0, false)
        top?.let { pause(it, stop = false) }
        controller.setup()
        repeat(4) { tick() } // the first frames
        stack += Entry(controller, intent, top?.activity)
        if (!translucent) stack.dropLast(1).forEach { pause(it, stop = true) }
        show(stack.last(), " ${extras(intent)}")
    }

    private fun name(a: Activity) = a.javaClass.simpleName + "@" + Integer.toHexString(a.hashCode())

    private fun extras(intent: Intent) =
        intent.extras?.let { b -> b.keySet().associateWith { b.get(it) } }?.toString() ?: ""

    private fun pause(e: Entry, stop: Boolean) {
        val c = e.controller ?: return
        if (e.state == "resumed") { c.pause(); e.state = "paused" }
        if (stop && e.state != "stopped") { c.stop(); e.state = "stopped" }
    }

    private fun resume(e: Entry) {
        val c = e.controller ?: return
        if (e.state == "stopped") { c.restart(); e.state = "started" }
        if (e.state != "resumed") { c.resume(); e.state = "resumed" }
    }

    /** Takes [e] off the stack; the screen below it comes back when [e] was on top. */
    private fun remove(e: Entry, finish: Boolean = false) {
        val wasTop = stack.last() === e
        stack.remove(e)
        e.controller?.let { c ->
            if (finish) c.get().finish()
            screenshot(c.get(), "%02d-%s-end".format(step, c.get().javaClass.simpleName))
            pause(e, stop = true)
            c.destroy()
            println("  (${name(c.get())} finished)")
        }
        if (e.controller == null) result(e)
        if (wasTop) stack.lastOrNull()?.let { resume(it) }
    }

    /** A system screen returns to its caller: back gives RESULT_CANCELED to a launcher for result. */
    private fun result(e: Entry) {
        val caller = e.caller ?: return
        val entry = stack.firstOrNull { it.activity === caller } ?: return
        if (entry.state == "stopped") { entry.controller!!.restart(); entry.state = "started" }
        runCatching { shadowOf(caller).receiveResult(e.intent, Activity.RESULT_CANCELED, null) }
    }

    private fun systemBack(e: Entry) {
        println("  back from system screen ${e.intent.action}")
        remove(e)
        lastTexts = null
    }

    /** The grants a system screen would give, by its intent action. */
    private fun grantsOf(action: String?) = when (action) {
        "android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION",
        "android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION" -> listOf("storage")
        "android.settings.USAGE_ACCESS_SETTINGS" -> listOf("usage")
        "android.settings.APPLICATION_DETAILS_SETTINGS" -> listOf("storage", "notifications")
        "android.settings.APP_NOTIFICATION_SETTINGS" -> listOf("notifications")
        else -> listOf()
    }

    /** The user acts on a system screen of the stack (also under a guide overlay): its grants. */
    private fun giveGrants(): Boolean {
        val e = stack.lastOrNull { it.activity == null && !it.granted } ?: return false
        e.granted = true
        val given = grantsOf(e.intent.action).filter { it in grants }
        given.forEach(::give)
        println("  on ${e.intent.action}: ${if (given.isEmpty()) "nothing granted" else "granted $given"}")
        return true
    }

    private fun give(grant: String) {
        when (grant) {
            "storage" -> {
                // All-files access (API 30+) is the app op that the settings switch turns on.
                shadowOf(app.getSystemService(AppOpsManager::class.java))
                    .setMode("android:manage_external_storage", Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
                shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
            }
            "usage" -> shadowOf(app.getSystemService(AppOpsManager::class.java))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
            "notifications" -> {
                shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
                shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
            }
            else -> println("unknown grant '$grant' (storage, usage, notifications)")
        }
    }

    /** The system's permission dialog: grants what -Dgrants holds, denies the rest. */
    private fun answer(a: Activity, request: ShadowActivity.PermissionsRequest) {
        seenRequests[a] = request
        val perms = request.requestedPermissions
        step++
        println("\n[$step] system screen: permission request ${perms.toList()} from ${a.javaClass.simpleName}")
        val results = perms.map { p ->
            val grant = if (p == POST_NOTIFICATIONS) "notifications" else "storage"
            if (grant in grants) give(grant)
            else shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(p, true)
            app.checkSelfPermission(p)
        }.toIntArray()
        println("  answered: ${perms.zip(results.toList()) { p, r -> p.substringAfterLast('.') + "=" + if (r == 0) "granted" else "denied" }}")
        a.onRequestPermissionsResult(request.requestCode, perms, results)
        looper.idle()
    }

    /** `back`, `-` (no tap), `#n` (n-th clickable node) or a visible text. */
    private fun tap(a: Activity, t: String): Boolean {
        val done = when {
            t == "-" -> true
            t == "back" -> { @Suppress("DEPRECATION") a.onBackPressed(); looper.idle(); true }
            t.startsWith("#") -> t.drop(1).toIntOrNull()?.let { tapClickable(a, it) } == true
            else -> tapText(a, t)
        }
        if (done) println("  tap '$t' on ${a.javaClass.simpleName}")
        flush()
        return done
    }

    /** Prints the toasts and telemetry events seen since the last call. */
    private fun flush() {
        val count = ShadowToast.shownToastCount()
        if (count > toasts) println("  toast: ${ShadowToast.getTextOfLatestToast()}")
        toasts = count
        Thread.sleep(100)
        val bodies = server.bodies.drop(bodiesSeen).also { bodiesSeen += it.size }
        bodies.flatMap { body ->
            Regex("\"mobil\":\"([^\"]*)\"").findAll(body).map { m ->
                m.groupValues[1] + (Regex("\"cody\":(\\{[^}]*\\})").find(body, m.range.first)?.groupValues?.get(1) ?: "")
            }
        }.takeIf { it.isNotEmpty() }?.let { println("  telemetry: $it") }
    }

    private fun show(e: Entry, note: String) {
        flush()
        step++
        val a = e.activity
        if (a == null) {
            println("\n[$step] system screen: ${e.intent.action} ${e.intent.data ?: ""} (grants it gives: ${grantsOf(e.intent.action)})")
            return
        }
        val texts = screenTexts(a)
        lastTexts = texts
        println("\n[$step] ${a.javaClass.name}@${Integer.toHexString(a.hashCode())}$note")
        println("  texts: ${texts.joinToString(" | ")}")
        val clickable = semanticsNodes(a).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        println("  clickable: " + clickable.mapIndexed { i, n ->
            val words = n.config.getOrNull(SemanticsProperties.Text).orEmpty() +
                n.children.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
            "#${i + 1}" + (words.firstOrNull()?.let { " '$it'" } ?: " (image)")
        }.joinToString(", "))
        screenshot(a, "%02d-%s".format(step, a.javaClass.simpleName))
    }

    private fun screenshot(a: Activity, name: String) {
        val view = a.window.decorView
        val file = File("target/screens/$name.png")
        runCatching {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  screenshot: $file")
        }.onFailure { println("  no screenshot (native graphics: $it)") }
    }
}
