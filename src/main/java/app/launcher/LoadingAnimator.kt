package app.launcher

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.ads.AppConfig
import app.action.Action
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

class LoadingAnimator(
    private val ready: MutableState<Boolean>,
    private val storageChecked: MutableState<Boolean>,
    private val alpha: Animatable<Float, AnimationVector1D>,
    private val onContinue: (Boolean) -> Unit,
    private val stage: MutableIntState
) {
    /**
     * Returns at once unless ready. Once storageChecked is set, it holds full opacity for 2 s,
     * then calls onContinue(false).
     */
    suspend operator fun invoke() {
        if (!ready.value) return
        
        if (storageChecked.value) {
            alpha.snapTo(1f)
            delay(2000L)
            onContinue(false)
        } else if (stage.intValue == 0 || stage.intValue == 2) {
            if (stage.intValue == 0) {
                alpha.snapTo(0f)
                delay(2000L)
            }
            
            // Without the storage flag, stage 1 shows the permission screen and onContinue(true) is
            // not reached.
            if (!AppConfig.enterStorage) {
                stage.intValue = 1
                return
            }

            if (Action.open.adBean?.isNotExpired != true) {
                // After 6 s the fades are cancelled and onContinue(true) below still runs.
                withTimeoutOrNull(6000L) {
                    animationLaunchCoroutine(this, alpha)
                }
            } else {
                alpha.animateTo(1f, animationSpec = tween(durationMillis = 2000, easing = LinearEasing))
            }
            onContinue(true)
        }
    }

}
