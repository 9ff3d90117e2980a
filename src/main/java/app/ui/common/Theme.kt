package app.ui.common

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/** The three theme colours of [colorScheme]. */
object ColorPalette {
  val primary = Color(0xFF6650A4)
  val secondary = Color(0xFF625B71)
  val tertiary = Color(0xFF7D5260)
}

/** The material3 default type scale. */
val AppTypography = Typography()

/** No font resource ships with the app, so every family is the platform default. */
object AppFonts {
  val fontFamily: FontFamily = FontFamily.Default
  val numberFontFamily: FontFamily = FontFamily.Default
}

val appFontFamily: FontFamily = FontFamily.Default
