/*
 * Fades the alpha to 1 over 6000 ms with fast-out-linear-in easing, suspending until it finishes
 * or is cancelled.
 */
package app.launcher

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween

suspend fun fadeInCoroutine(alpha: Animatable<Float, AnimationVector1D>) {
    alpha.animateTo(
        1f,
        animationSpec = tween(
            durationMillis = 6000,
            easing = FastOutLinearInEasing
        )
    )
}
