/*
 * Draws a full-screen dimmed overlay with a white card pinned to the bottom, showing the app logo,
 * the all-files-access title and an animated switch illustration. A tap on the dimmed backdrop
 * builds a FinishActivityAction from the current context and runs it straight away. Taps on the
 * card go to an empty handler, so they never reach the backdrop. The switch image and a Lottie
 * animation share one Box, so the animation plays on top of the toggle. The screen holds no state
 * of its own.
 */
package app.permission

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.clean.ui.FinishActivityAction
import app.ui.common.LottieAssetAnimation
import app.ui.common.noRippleClickable
import com.storage.master.file.clearpro.R

@Composable
fun AllFilesAccessScreen() {
    // The context is read once during composition and captured by the backdrop click lambda.
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .noRippleClickable(true) {
                // The trailing () invokes the action as soon as it is built, so each backdrop tap
                // creates a fresh action and runs it.
                FinishActivityAction(
                    context,
                    1
                )()
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The card has its own clickable area, so its taps go to a no-op rather than
        // the backdrop handler. Navigation bar padding keeps it above the system bar.
        Column(
            modifier = Modifier
                .navigationBarsPadding()
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .noRippleClickable(true, {}),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 96dp height leaves room for the overhanging animation: 16dp top padding plus the
            // 48dp row plus the 15dp offset comes to 79dp, which stays inside the card.
            Column(
                Modifier
                    .fillMaxWidth()
                    .height(96.dp)
                    .background(
                        Color.White,
                        shape = RoundedCornerShape(
                            topStart = 20.dp,
                            topEnd = 20.dp,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                        )
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    Modifier
                        .padding(start = 20.dp, top = 16.dp, end = 20.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = painterResource(id = R.mipmap.f_logo),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp)
                    )
                    // weight(1f) gives the title all the width left after the 40dp logo and the
                    // switch box, which pushes the switch to the end of the row.
                    Text(
                        text = stringResource(id = R.string.all_file_access),
                        Modifier
                            .padding(start = 12.dp, end = 12.dp)
                            .weight(1f),
                        style = TextStyle(color = Color(0xFF1A2E31), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    )
                    // The Box sizes itself to its largest child, the 62x48dp animation, and
                    // centres the 46x24dp switch image inside it, so the row ends up 48dp tall.
                    Box(contentAlignment = Alignment.Center) {
                        Image(
                            painter = painterResource(id = R.mipmap.f_switch),
                            contentDescription = null,
                            modifier = Modifier.size(width = 46.dp, height = 24.dp)
                        )

                        // The animation is aligned to the bottom of the Box and then shifted 15dp
                        // down. Because offset does not change layout size, its lower part draws
                        // below the row without pushing other content.
                        LottieAssetAnimation(
                            modifier = Modifier
                                .size(width = 62.dp, height = 48.dp)
                                .offset(y = 15.dp)
                                .align(Alignment.BottomCenter),
                            assets = "switch/switch.json",
                            imageAssetsFolder = "switch/images"
                        )
                    }
                }
            }
        }
    }
}
