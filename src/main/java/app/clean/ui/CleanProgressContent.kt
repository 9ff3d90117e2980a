/*
 * Draws the cleaning-in-progress screen over a cropped full-screen background. With no junk it
 * plays the "no" Lottie asset and a fixed message; otherwise it plays the clean asset and shows a
 * size figure scaled by progress. The class holds the junk size and a shared Animatable but never
 * moves the animatable itself, so whoever owns progress decides how the figure changes over time.
 * host wraps invoke in a Scaffold so the insets reach the content as padding.
 */
package app.clean.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage.formatFileSize
import app.ui.common.AppFonts
import app.ui.common.LottieAssetAnimation
import com.storage.master.file.clearpro.R

class CleanProgressContent(
    private val junkSize: Long,
    private val progress: Animatable<Float, AnimationVector1D>
) {
    /** The screen hosted in a Scaffold, which passes its insets on as paddingValues. */
    val host: @Composable () -> Unit = { Scaffold { invoke(it) } }

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The background image sits in the outer box without padding, so it also covers the system
        // bars; only the inner box applies paddingValues.
        Box(modifier = Modifier.fillMaxSize()) {
            Image(
                painter = painterResource(id = R.mipmap.clean_bg),
                modifier = Modifier.fillMaxSize(),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
            ) {
                // The branch comes from the constructor value. A junk size of exactly zero picks
                // the empty branch, and any other value, including a negative one, picks the
                // counting branch.
                if (junkSize == 0L) {
                    LottieAssetAnimation(
                        modifier = Modifier
                            .padding(start = 40.dp, end = 40.dp, top = 150.dp)
                            .fillMaxWidth(1f)
                            .aspectRatio(1f),
                        assets = "no/no.json",
                        imageAssetsFolder = "no/images"
                    )
                    // The text is anchored to the bottom of the padded box, so it stays a fixed
                    // 213 dp above the inset-adjusted bottom whatever height the animation takes.
                    Text(
                        text = stringResource(id = R.string.clean_empty_clean),
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 213.dp),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    )
                } else {

                    LottieAssetAnimation(
                        modifier = Modifier
                            .padding(start = 40.dp, end = 40.dp, top = 150.dp)
                            .fillMaxWidth(1f)
                            .aspectRatio(1f),
                        assets = "clean/clean.json",
                        imageAssetsFolder = "clean/images"
                    )

                    // Reading progress.value here makes the text recompose on every animation
                    // frame. The shown size is junkSize times progress, truncated to Long: a
                    // junkSize of 1,000,000 at progress 0.25 passes 250,000 to formatFileSize, and
                    // at progress 0 it passes 0.
                    val annotatedString = buildAnnotatedString {
                        append(formatFileSize(2, (junkSize * progress.value).toLong()))
                    }
                    Text(
                        text = annotatedString,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 207.dp),
                        style = TextStyle(
                            color = Color.White,
                            fontWeight = FontWeight.Bold,
                            fontSize = 24.sp,
                            fontFamily = AppFonts.numberFontFamily
                        )
                    )
                }
            }
        }
    }
}
