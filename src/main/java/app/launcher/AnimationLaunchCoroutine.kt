/*
 * Launches a slow fade-in and a delayed fast fade-in of the same alpha in one scope.
 */
package app.launcher

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun animationLaunchCoroutine(
    scope: CoroutineScope,
    alpha: Animatable<Float, AnimationVector1D>
): Job {
    scope.launch {
        fadeInCoroutine(alpha)
    }
    // Only this second Job is returned, so cancelling it leaves the slow fade started above
    // running.
    return scope.launch {
        delayedFadeInCoroutine(alpha)
    }
}
