/*
 * Waits for the open action's load job, if there is one, then fades the alpha to 1 over 200 ms.
 */
package app.launcher

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween

import app.action.Action

suspend fun delayedFadeInCoroutine(alpha: Animatable<Float, AnimationVector1D>) {
    Action.open.loadJob?.join()
    // Halts whatever animation is already running on this alpha before the short fade begins.
    alpha.stop()
    alpha.animateTo(
        1f,
        animationSpec = tween(
            durationMillis = 200,
            easing = FastOutLinearInEasing
        )
    )
}
