/*
 * Lifecycle start effect. Each time it runs, it launches the loading animator in the stored
 * coroutine scope and returns a cancel effect for that job. That effect is used when the lifecycle
 * stops or the effect is disposed.
 */
package app.launcher

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.clean.ui.JobCancelEffect

class LifecycleAnimationEffect(
    val scope: CoroutineScope,
    val ready: MutableState<Boolean>,
    val storageChecked: MutableState<Boolean>,
    val alpha: Animatable<Float, AnimationVector1D>,
    val onContinue: Function1<Boolean, Unit>,
    val stage: MutableIntState
) : Function1<LifecycleStartStopEffectScope, LifecycleStopOrDisposeEffectResult> {
    override operator fun invoke(scope: LifecycleStartStopEffectScope): LifecycleStopOrDisposeEffectResult {
        // this.scope is the constructor's CoroutineScope. The parameter named scope is the
        // lifecycle effect scope, which shadows it and is what JobCancelEffect receives.
        val job: Job = this.scope.launch {
            LoadingAnimator(ready, storageChecked, alpha, onContinue, stage)()
        }
        // Cancels the job when the lifecycle stops or the effect is disposed
        return JobCancelEffect(scope, job, 1)
    }
}
