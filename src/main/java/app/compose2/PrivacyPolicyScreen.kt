/*
 * Renders a full-screen privacy policy page in Jetpack Compose: a fixed header row with a back
 * image and a title, above a scrollable body built from one string resource. The body text is
 * split into lines, and each line is split on "<strong>" markers so that alternating segments get
 * a bold, larger span. Tapping the back image finishes the hosting Activity when the supplied
 * context is one.
 */
package app.compose2

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.common.noRippleClickable
import com.storage.master.file.clearpro.R

/**
 * The context is used only by the back action; invoking the instance as a composable draws the
 * whole page.
 */
class PrivacyPolicyScreen(
    val context: Context
) {
    @Composable
    operator fun invoke(
        paddingValues: PaddingValues
    ) {
        // The background is applied before the padding, so the white fill also covers the
        // paddingValues area while the content sits inside it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White, RectangleShape)
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Remembered with context as its key, so the same lambda instance is reused across
                // recompositions until the context changes; if the context is not an Activity the
                // safe cast yields null and the tap does nothing.
                val cancelButtonAction = remember(context) {
                    { (context as? Activity)?.finish(); Unit }
                }
                Image(
                    painter = painterResource(R.mipmap.black_back),
                    contentDescription = "",
                    modifier = Modifier.padding(
                        start = 20.dp
                    ).noRippleClickable(
                        true,
                        cancelButtonAction
                    )
                )
                // The title follows the back image directly; the image's 20.dp padding is on its
                // start side, so there is no gap between the icon and this text.
                Text(
                    stringResource(R.string.title_policy),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF232935)
                )

            }
            // fillMaxSize plus verticalScroll lets the body take the height left below the 64.dp
            // header and scroll when the policy is longer than that.
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val content = buildAnnotatedString {
                    // Splitting on "\n" drops the newline characters and they are never appended
                    // back, so the only thing between one line and the next is the empty paragraph
                    // span added after each line.
                    stringResource(R.string.privacy_data).split("\n").forEach {
                        if(it.contains("<strong>")) {
                            // Every second segment between "<strong>" markers is emphasised
                            var isColor = false
                            // Example: "A<strong>B<strong>C" splits into "A", "B", "C"; isColor
                            // starts false, so A is plain, B is bold at 14.sp and C is plain. A
                            // line that starts with the marker yields an empty first segment, so
                            // its first real segment is the bold one.
                            it.split("<strong>").forEach {
                                if(isColor) {
                                    withStyle(
                                        style = SpanStyle(
                                            fontWeight = FontWeight.Bold,
                                            color = Color(0xFF232935),
                                            fontSize = 14.sp
                                        )
                                    ) {
                                        append(it)
                                    }

                                } else {
                                    append(it)
                                }
                                // isColor is declared inside the per-line branch, so the
                                // alternation restarts at plain on every line.
                                isColor = !isColor

                            }
                        } else {
                            append(it)
                        }
                        // Appends an empty run under a ParagraphStyle with a 12.sp line height
                        // after every line, including the last.
                        withStyle(
                            style = ParagraphStyle(
                                lineHeight = 12.sp
                            )
                        ) { }
                    }
                }
                // The base style is 12.sp at normal weight; the bold spans override the size to
                // 14.sp and use the same colour.
                Text(
                    text = content,
                    modifier = Modifier.padding(
                        start = 20.dp,
                        end = 20.dp,
                        bottom = 20.dp
                    ),
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color(0xFF232935)
                )

            }

        }
    }
}
