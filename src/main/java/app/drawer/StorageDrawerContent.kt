/*
 * Draws the storage home screen body that sits inside the drawer: a gradient background, a header
 * row with a menu icon, a square gauge with a percentage, used and total labels, and a cache
 * button. One remembered state holder, ((used, total), fraction), is handed to SwitchLambda, which
 * the lifecycle start effect runs. The canvas draw action, the percentage text and the size labels
 * all read that same holder. The menu icon and the cache button route their clicks through
 * remembered wrappers keyed on their inputs, so recomposition reuses those wrappers instead of
 * creating new ones.
 */
package app.drawer

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import app.clean.ui.TrackedAction
import app.storage.SwitchLambda
import app.ui.common.appFontFamily
import app.ui.common.noRippleClickable
import com.storage.master.file.clearpro.R
import kotlinx.coroutines.CoroutineScope

// 主内容区，随抽屉侧边联动
class StorageDrawerContent(
    private val paddingValues: PaddingValues,
    private val onCacheRemoveClick: () -> Unit,
    private val scope: CoroutineScope,
    private val drawerState: DrawerState
) : @Composable () -> Unit {
    /**
     * All sections are stacked inside one full-size Box so the gradient sits behind the whole
     * screen.
     */
    @Composable
    override fun invoke() {
        // Gradient stops run red at the top, fade to light grey by 72.95% of the height, then stay
        // grey to the bottom.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        0f to Color(0xFFFF221A),
                        0.7295f to Color(0xFFF4F4F4),
                        1f to Color(0xFFF4F4F4)
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // ((已用, 总量), 占用比例)
            val deviceStoragePercent = remember { mutableStateOf(Pair(Pair("", ""), 0f)) }
            // Remembered so the start effect keeps one instance across recompositions. It is
            // handed the same state holder that the ring, the percentage and the size labels read.
            val storageEffect = remember { SwitchLambda(4, deviceStoragePercent) }
            // With the key Unit this effect is never restarted by recomposition. It runs on every
            // ON_START, so the storage figures refresh each time the screen comes back to the
            // foreground.
            LifecycleStartEffect(Unit) { storageEffect(this) as LifecycleStopOrDisposeEffectResult }
            // The scaffold's padding is applied here and not to the outer Box, so the gradient
            // still fills the area under the bars.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.padding(start = 16.dp, top = 28.dp)
                ) {
                    // Keyed on the same scope and drawerState that ScaffoldContent passes in, so
                    // the icon controls the drawer that wraps this screen.
                    val onMenuClick = remember(scope, drawerState) {
                        DrawerAction(scope, drawerState, 1)
                    }
                    // With a null contentDescription, accessibility services treat these images as
                    // decorative.
                    Image(
                        painter = painterResource(R.mipmap.main_menu),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .noRippleClickable(true, onMenuClick)
                    )
                    Image(
                        painter = painterResource(R.mipmap.storage_master),
                        contentDescription = null,
                        modifier = Modifier
                            .size(width = 180.dp, height = 30.dp)
                    )
                }
                // With fillMaxWidth, aspectRatio(1f) gives a square whose side is the width minus
                // 80dp of horizontal padding. For example, a 360dp-wide screen gives a 280dp
                // square.
                Box(
                    modifier = Modifier
                        .padding(start = 40.dp, top = 56.dp, end = 40.dp)
                        .fillMaxWidth()
                        .aspectRatio(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Children are layered in declaration order, so the canvas and the percentage
                    // draw on top of this background image.
                    Image(
                        painter = painterResource(R.mipmap.main_center),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize()
                    )
                    val density = LocalDensity.current
                    // Keyed on density, so the draw action is rebuilt if density changes. It
                    // receives the state holder itself, not a snapshot of its value.
                    val onDraw = remember(density) {
                        MainSheetAction(1, density, deviceStoragePercent)
                    }
                    // The canvas is always 180dp and centred, whatever size the surrounding square
                    // ends up.
                    Canvas(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(180.dp),
                        onDraw = onDraw
                    )
                    // toInt truncates the scaled fraction. For example, 0.456 becomes 45.6 and
                    // shows as "45%", and the initial 0f shows "0%".
                    Text(
                        text = "${(deviceStoragePercent.value.second * 100).toInt()}%",
                        modifier = Modifier.align(Alignment.Center),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 36.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier
                        .padding(start = 40.dp, top = 24.dp, end = 40.dp)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The used figure is drawn in red and " / total" in dark grey. Before the
                    // first refresh both strings are empty, so only " / " appears.
                    val annotatedText = buildAnnotatedString {
                        withStyle(style = SpanStyle(color = Color(0xFFFF0000))) {
                            append(deviceStoragePercent.value.first.first)
                        }
                        withStyle(style = SpanStyle(color = Color(0xFF232935))) {
                            append(" / ${deviceStoragePercent.value.first.second}")
                        }
                    }
                    Text(
                        text = annotatedText,
                        modifier = Modifier,
                        style = TextStyle(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = appFontFamily,
                        )
                    )
                    // A fixed caption under the size figures, taken from string resources.
                    Text(
                        text = stringResource(R.string.device_storage),
                        modifier = Modifier.padding(top = 4.dp, start = 0.dp, end = 0.dp),
                        style = TextStyle(
                            color = Color(0xFF626976),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal
                        )
                    )
                }
                // Keyed on onCacheRemoveClick, so the TrackedAction wrapper is rebuilt only when
                // the caller passes a different lambda.
                val onCacheClick = remember(onCacheRemoveClick) {
                    TrackedAction(onCacheRemoveClick, 6)
                }
                // The 30dp corner radius is more than half the 56dp height, so the ends render as
                // full semicircles. The whole box, not just its text, takes the click.
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .padding(start = 40.dp, top = 32.dp, end = 40.dp)
                        .fillMaxWidth()
                        .height(56.dp)
                        .background(
                            color = Color(0xFFF83737),
                            shape = RoundedCornerShape(30.dp)
                        )
                        .noRippleClickable(true) { onCacheClick() }
                ) {
                    // The label is centred in the button, in white on the red fill.
                    Text(
                        text = stringResource(R.string.cache_remove),
                        modifier = Modifier.align(Alignment.Center),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                    )
                }
            }
        }
    }
}
