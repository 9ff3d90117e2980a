/*
 * Runs one countdown: logs a start scene, snaps progress to 1, animates it linearly to 0, logs
 * elapsed seconds when size is positive, then calls onFinished. If the coroutine is cancelled
 * during animateTo, it throws and onFinished never runs.
 */
package app.clean.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.core.os.bundleOf
import app.ads.Telemetry
import app.storage.elapsedSeconds
import kotlin.random.Random

suspend fun ProgressAnimationJob(size: Long, progress: Animatable<Float, AnimationVector1D>, onFinished: () -> Unit) {
    val startedAt = System.currentTimeMillis()
    if (size>0){
        Telemetry.logScene("smqoc18" to bundleOf())
    }else{
        Telemetry.logScene("smqoc20" to bundleOf())
    }
    progress.snapTo(1f)
    // A size of zero takes 2000 ms; any other size, including a negative one, takes a random 3000
    // to 5999 ms, since nextInt excludes its upper bound.
    val duration = if (size == 0L){
        2000
    }else Random.nextInt(3000,6000)
    progress.animateTo(0f, tween(
        durationMillis = duration,
        easing = LinearEasing
    ))
    if (size>0){
        val time = startedAt.elapsedSeconds()
        Telemetry.logScene("smqoc19" to bundleOf("smba" to time))
    }
    onFinished.invoke()
}
