package testutil

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The Compose semantics nodes of the activity's window roots (its dialogs included). */
fun semanticsNodes(activity: Activity): List<SemanticsNode> {
    shadowOf(Looper.getMainLooper()).idle()
    val roots = mutableListOf<ViewRootForTest>()
    fun walk(v: View) {
        if (v is ViewRootForTest) roots += v
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(activity.window.decorView)
    // Other windows of this activity only (dialogs), not those of other live activities.
    rootViews().forEach { if (it !== activity.window.decorView && owner(it.context) === activity) walk(it) }
    val out = mutableListOf<SemanticsNode>()
    fun visit(n: SemanticsNode) {
        out += n
        n.children.forEach(::visit)
    }
    roots.forEach { visit(it.semanticsOwner.unmergedRootSemanticsNode) }
    return out
}

private fun owner(c: Context): Context = if (c is ContextWrapper && c !is Activity) owner(c.baseContext) else c

/** Root views of all windows (dialogs are windows of their own). */
fun rootViews(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val instance = global.getMethod("getInstance").invoke(null)
    val field = global.getDeclaredField("mViews").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    return (field.get(instance) as List<View>).toList()
}

/** All texts that the activity's screen shows, in tree order. */
fun screenTexts(activity: Activity): List<String> =
    semanticsNodes(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** Clicks the first clickable node that shows [text] (itself or a parent of it). */
fun tapText(activity: Activity, text: String): Boolean {
    val nodes = semanticsNodes(activity)
    val target = nodes.firstOrNull { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    } ?: return false
    var n: SemanticsNode? = target
    while (n != null) {
        val click = n.config.getOrNull(SemanticsActions.OnClick)
        if (click != null) {
            click.action?.invoke()
            shadowOf(Looper.getMainLooper()).idle()
            return true
        }
        n = n.parent
    }
    return false
}

/** Clicks the [n]-th (from 1) clickable node in tree order, e.g. an icon that shows no text. */
fun tapClickable(activity: Activity, n: Int): Boolean {
    val click = semanticsNodes(activity).mapNotNull { it.config.getOrNull(SemanticsActions.OnClick) }
        .getOrNull(n - 1) ?: return false
    click.action?.invoke()
    shadowOf(Looper.getMainLooper()).idle()
    return true
}

/** Lets time pass (main looper and real time, for coroutine delays) until [done], at most [ms]. */
fun waitUntil(ms: Long = 10_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + ms
    while (!done()) {
        if (System.currentTimeMillis() > end) return false
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        Thread.sleep(20)
    }
    return true
}

/**
 * Ends a test that showed Compose screens: destroys them and runs the frame still due. A frame
 * left pending when the test ends is dropped with the looper's queue, and the main thread's
 * Choreographer then waits for it in every later test of the run (no frame, no recomposition).
 */
fun closeScreens(controllers: List<ActivityController<*>>) {
    controllers.forEach { c -> runCatching { c.pause().stop() }; runCatching { c.destroy() } }
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
}
