/*
 * Serves as the start body of a lifecycle start/stop effect: each start launches
 * ProgressAnimationJob in the supplied scope and hands that job, with the effect scope, to
 * JobCancelEffect as the stop-or-dispose result. Because the job snaps progress to 1, every
 * restart replays the animation from full.
 */
package app.clean.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LifecycleStartAnimationEffect(
    private val scope: CoroutineScope,
    private val size: Long,
    private val progress: Animatable<Float, AnimationVector1D>,
    private val onFinished: () -> Unit
) : (LifecycleStartStopEffectScope) -> LifecycleStopOrDisposeEffectResult {
    override operator fun invoke(effectScope: LifecycleStartStopEffectScope): LifecycleStopOrDisposeEffectResult {
        val job = scope.launch {
            ProgressAnimationJob(size,progress,onFinished)
        }
        return JobCancelEffect(effectScope, job, 0)
    }
}
