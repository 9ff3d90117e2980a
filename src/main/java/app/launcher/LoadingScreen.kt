/*
 * Chooses between a loading layout and a permission screen from the shared stage value, and ties a
 * lifecycle-bound effect to the screen. A remembered Animatable that starts at 0 is passed to
 * LifecycleAnimationEffect along with the ready, storageChecked and stage holders and onContinue.
 * The screen itself only reads the animated value. Stages 0 and 2 draw the logo, the loading text
 * and either a scanning indicator or a progress bar. Stage 1 hands over to PermissionScreen, and
 * any other stage draws nothing.
 */
package app.launcher

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleStartEffect
import com.storage.master.file.clearpro.R
import se.ma.sm.mvvm.loading.LauncherActivity

/**
 * Holds the state holders rather than their values, so writes made elsewhere to ready,
 * storageChecked or stage reach this screen and the effect it builds.
 */
class LoadingScreen(
    private val ready: MutableState<Boolean>,
    private val storageChecked: MutableState<Boolean>,
    private val onContinue: (Boolean) -> Unit,
    private val activity: LauncherActivity,
    private val stage: MutableIntState
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Remembered so that progress survives recomposition. It starts at 0, so the scanning
        // indicator shows first instead of the bar.
        val loadingOpacity = remember { Animatable(0f) }
        // This scope is bound to the composition, so coroutines launched in it are cancelled when
        // the screen leaves composition.
        val coroutineScope = rememberCoroutineScope()
        // Delegated reads subscribe this composable to ready and stage. A change to either
        // recomposes it and feeds new keys to LifecycleStartEffect.
        val currentReady by ready
        val currentStage by stage
            // The effect object is rebuilt only when one of these keys changes. Otherwise the same
            // instance is handed back to LifecycleStartEffect.
            val lifecycleEffect = remember(coroutineScope, ready, storageChecked, loadingOpacity, onContinue) {
                // Receives the holders themselves, so it reads current values even after this
                // composition has passed.
                LifecycleAnimationEffect(coroutineScope, ready, storageChecked, loadingOpacity, onContinue, stage)
            }
            // Runs on each start and is disposed on stop. It is also torn down and rerun
            // whenever the stage or ready changes.
            LifecycleStartEffect(currentStage, currentReady, effects = lifecycleEffect)
            when (currentStage) {
                // Stage 0 is the first pass and stage 2 follows the permission screen, and both
                // draw the same loading layout.
                0, 2 -> {
                        // The gradient runs along the default diagonal, light blue at the start
                        // and plain white from 0.4288 of its length onward.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    Brush.linearGradient(
                                        0f to Color(0xFFCAEEFF),
                                        0.4288f to Color(0xFFFFFFFF)
                                    )
                                )
                        ) {
                                // Fills the same area as the gradient but is inset by
                                // innerPadding, so the logo and text keep clear of it while the
                                // background still reaches the edges.
                                Box(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(innerPadding)
                                ) {
                                    Image(
                                        painter = painterResource(id = R.mipmap.logo),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .align(Alignment.TopCenter)
                                            .padding(top = 258.dp)
                                            .size(180.dp, 142.dp)
                                    )
                                    Text(
                                        text = stringResource(id = R.string.loading),
                                        modifier = Modifier
                                            .align(Alignment.BottomCenter)
                                            .padding(bottom = 56.dp),
                                        style = TextStyle(
                                            color = Color(0xFF626976),
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.Bold
                                        )
                                    )
                                    // This is an exact comparison: the indicator shows only while
                                    // progress is exactly 0. Any value above it switches to the
                                    // bar, so 0.01 already draws the track.
                                    if (loadingOpacity.value == 0f) {
                                        ScanningIndicator(
                                            modifier = Modifier
                                                .align(Alignment.BottomCenter)
                                                .padding(bottom = 84.dp)
                                        )
                                    } else {
                                        Box(
                                            modifier = Modifier
                                                .align(Alignment.BottomCenter)
                                                .padding(start = 56.dp, top = 0.dp, end = 56.dp, bottom = 88.dp)
                                                .fillMaxWidth(1f)
                                                .height(4.dp)
                                                .background(
                                                    color = Color(0xFFE7EDFF),
                                                    shape = RoundedCornerShape(3.dp)
                                                )
                                        ) {
                                                // Width is the progress fraction of the track left
                                                // after the 56 dp side padding, so 0.5 fills half
                                                // and 1 fills all of it. Reading the value here
                                                // recomposes on every animation frame.
                                                Spacer(
                                                    modifier = Modifier
                                                        .align(Alignment.CenterStart)
                                                        .fillMaxWidth(loadingOpacity.value)
                                                        .height(4.dp)
                                                        .background(
                                                            color = Color(0xFF2151FF),
                                                            shape = RoundedCornerShape(3.dp)
                                                        )
                                                )
                                        }
                                    }
                                }
                        }
                }
                1 -> {
                    // The callback moves to stage 2, which returns this when to the loading layout
                    // and, as a key change, restarts the lifecycle effect.
                    PermissionScreen(activity, innerPadding) { stage.intValue = 2 }
                }
            }
    }
}
