/*
 * A single untyped (Any) -> Unit callback is dispatched by kind to one of two private workers: one
 * opens the rate screen, and one paints a two-layer ring on a DrawScope. The casts rely on callers
 * passing arguments that match the kind; a mismatch throws ClassCastException when invoke runs.
 */
package app.drawer

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.ads.AppConfig
import app.ads.CallbackHolder
import se.ma.sm.App
import se.ma.sm.mvvm.main.MainActivity
import se.ma.sm.mvvm.rate.RateActivity

/**
 * Kind 0 is the rate callback for an ad's CallbackHolder (a: the launch intent, b: the
 * MainActivity); kind 1 draws the storage ring (a: the density, b: the progress state).
 */
class MainSheetAction(private val kind: Int, private val a: Any, private val b: Any) : (Any) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any) = when (kind) {
        // Every kind other than 0 falls through to the ring painter.
        0 -> RateFromIntentAction(a as Intent, b as MainActivity)(p as CallbackHolder)
        else -> StorageRingPainter(a as Density, b as MutableState<Pair<*, Float>>)(p as DrawScope)
    }
}

// Opens the rate screen when the launch intent carries a source and rating is enabled.
private class RateFromIntentAction(
    private val intent: Intent,
    private val activity: MainActivity,
) : (CallbackHolder) -> Unit {

    override fun invoke(scope: CallbackHolder) {
        // A missing extra becomes an empty string, which stops the launch below.
        val source = intent.getStringExtra("ova") ?: ""
        // App.isReady and AppConfig.showRate must both be true, or nothing happens.
        if (App.isReady && source.isNotEmpty()) {
            if (AppConfig.showRate) {
                val rateIntent = Intent(activity, RateActivity::class.java)
                rateIntent.putExtra("smae", source)
                activity.startActivity(rateIntent)
            }
        }
    }

}

private class StorageRingPainter(private val density: Density, private val progress: MutableState<Pair<*, Float>>) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        // The full-circle pale track is drawn first so the progress arc paints over it. Both arcs
        // start at -90°, the top of the circle.
        scope.drawArc(
            color = Color(0xFFFFDCDC),
            startAngle = -90f,
            sweepAngle = 360f,
            useCenter = false,
            style = Stroke(width = with(density) { 12f.dp.toPx() }, cap = StrokeCap.Round)
        )
        // The sweep is the pair's second value times 360, so 0.25 gives a 90° arc. A stroke of 12
        // dp at density 2 is 24 px.
        scope.drawArc(
            brush = Brush.linearGradient(listOf(Color(0xFFFF2A2A), Color(0xFFFF2A2A))),
            startAngle = -90f,
            sweepAngle = progress.value.second * 360f,
            useCenter = false,
            alpha = 1.0f,
            style = Stroke(width = with(density) { 12f.dp.toPx() }, cap = StrokeCap.Butt)
        )
    }

}
