/*
 * Shared Compose pieces for the app's screens: a looping Lottie animation loaded from assets, a
 * Material 3 theme wrapper, and a back button that closes the hosting Activity. BackButton uses
 * the ripple-free click modifier defined at the end of the file.
 */
package app.ui.common

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import androidx.compose.ui.layout.ContentScale
import com.storage.master.file.clearpro.R

/**
 * Plays a Lottie animation file from the app's assets in an endless loop, scaled to fit inside the
 * given modifier's bounds.
 */
@Composable
fun LottieAssetAnimation(
  modifier: Modifier,
  assets: String,
  imageAssetsFolder: String?
) {
  // The composition is read through a delegated remembered state, so the animation recomposes once
  // the asset finishes loading; imageAssetsFolder names where its bitmap images sit within assets.
  val composition by rememberLottieComposition(
    LottieCompositionSpec.Asset(assets),
    imageAssetsFolder
  )
  LottieAnimation(
    composition = composition,
    modifier = modifier,
    iterations = LottieConstants.IterateForever,
    contentScale = ContentScale.Fit
  )
}

// Only primary, secondary and tertiary are set; the rest keep the library defaults.
val colorScheme: ColorScheme = lightColorScheme(
  primary = ColorPalette.primary,
  secondary = ColorPalette.secondary,
  tertiary = ColorPalette.tertiary,
)

/**
 * Wraps content in MaterialTheme with the fixed light colorScheme above and AppTypography.
 */
@Composable
fun AppTheme(
  darkTheme: Boolean = isSystemInDarkTheme(),
  dynamicColor: Boolean = true,
  content: @Composable () -> Unit
) {
  MaterialTheme(
    colorScheme = colorScheme,
    typography = AppTypography,
    content = content
  )
}

@Composable
fun BackButton() {
  Box(
    modifier = Modifier
      .fillMaxWidth()
      .height(64.dp),
    contentAlignment = Alignment.TopStart
  ) {
    val context = LocalContext.current
    // Remembered per context so the lambda is rebuilt only when the context changes; the safe cast
    // means a context that is not an Activity makes the tap do nothing.
    val onBack: () -> Unit = remember(context) { { (context as? Activity)?.finish() } }
    // The 24dp icon is vertically centred in the 64dp row and inset 20dp from the start edge.
    Image(
      painter = painterResource(id = R.mipmap.back),
      contentDescription = null,
      modifier = Modifier
        .align(Alignment.CenterStart)
        .padding(start = 20.dp)
        .size(24.dp)
        .noRippleClickable(true, onBack)
    )
  }
}

// Clickable without a ripple indication.
fun Modifier.noRippleClickable(enabled: Boolean, onClick: () -> Unit): Modifier =
  clickable(
    interactionSource = MutableInteractionSource(),
    indication = null,
    enabled = enabled,
    onClick = { onClick() }
  )
