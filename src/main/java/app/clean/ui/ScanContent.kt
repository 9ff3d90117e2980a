/*
 * Draws the scan screen from a JunkGroup, reading its scanOver, totalSize, cleanSize and
 * isCleanEnabled fields during composition. The object is built with all its inputs and then
 * called as a composable with the scaffold padding. Each branch on scanOver is wrapped in its own
 * replace group on the captured composer, which keeps the running and finished subtrees apart. The
 * list content and the clean click are LazyListBuilder and CacheClearAction objects. Both are
 * stored in the composer and rebuilt only when their compared inputs change, and the action also
 * receives context, the permission launcher and onCleanClick.
 */
package app.clean.ui

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage.formatFileSize
import app.ui.common.AppFonts
import app.ui.common.BackButton
import app.ui.common.LottieAssetAnimation
import app.ui.common.noRippleClickable
import com.storage.master.file.clearpro.R

/**
 * Content of the scan screen. A gradient header holds the animation, the total size, the phase
 * text and a status bar. Below it come the scan list, a divider and a clean button fixed to the
 * bottom. Finished and running scans differ only through scanState.scanOver, which swaps the
 * animation, phase text and bar label together.
 */
class ScanContent(
    @JvmField val scanState: JunkGroup,
    @JvmField val context: Context,
    @JvmField val permissionLauncher: ManagedActivityResultLauncher<*, *>,
    @JvmField val onCleanClick: () -> Unit,
    @JvmField val memorySize: Long,
    @JvmField val statusText: String,
    @JvmField val onToggle: () -> Unit,
    @JvmField val showUsageAccessDialog: MutableState<Boolean>,
) {
    /**
     * The scanState object itself, not copies of its fields, is handed to the list builder and the
     * click action, while the header reads its fields directly on each composition.
     */
    @Composable
    operator fun invoke(
        paddingValues: PaddingValues,
    ) {
        // The header and the button area take the system bar insets themselves, so paddingValues
        // is not applied again.
        val composer = currentComposer
        // base is the empty Modifier, so every chain built from it starts without the fill or
        // background modifiers defined beside it.
        val base = Modifier
        val fillMaxSize = Modifier.fillMaxSize()
        val screenColor = Color(4294309879L)
        val rectangle = RectangleShape
        // The outer box fills the screen with its own background color, but the white column
        // inside uses the same fillMaxSize and is drawn over it.
        val screenBackground = fillMaxSize.background(screenColor, rectangle)
        val topStart = Alignment.TopStart
        // Both animations, the phase text and the bar label follow this one flag.
        val finished = scanState.scanOver
        // barHeight sets the height of both the header's status bar and the clean button, 48 dp
        // each.
        val barHeight = 48f
        val bottomCenter = Alignment.BottomCenter
        Box(
            modifier = screenBackground,
            contentAlignment = topStart,
        ) {
            val white = Color.White
            val contentBackground = fillMaxSize.background(white, rectangle)
            val top = Arrangement.Top
            val start = Alignment.Start
            Column(
                modifier = contentBackground,
                verticalArrangement = top,
                horizontalAlignment = start,
            ) {
                val headerWidth = base.fillMaxWidth(1.0f)
                val gradientColors = listOf(
                    Color(4280444407L),
                    Color(4280460023L)
                )
                // The gradient runs from (0, 0) down to (0, infinity)
                val gradientStart = Offset(0.0f, 0.0f)
                // Compose resolves an infinite coordinate against the drawing size, so the
                // gradient spans the header's full height, whatever that height turns out to be.
                val gradientEnd = Offset(0.0f, Float.POSITIVE_INFINITY)
                val headerBackground = headerWidth.background(
                    Brush.linearGradient(gradientColors, gradientStart, gradientEnd)
                )
                val statusBarPadded = headerBackground.statusBarsPadding()
                // The background comes before statusBarsPadding, so the gradient also fills the
                // status bar inset. Because the padding comes before height, the header is 268 dp
                // plus that inset.
                val headerModifier = statusBarPadded.height(268.dp)
                Column(
                    modifier = headerModifier,
                    verticalArrangement = top,
                    horizontalAlignment = start,
                ) {
                    if (finished) {
                        // The fixed group key gives this branch its own slots, so when scanOver
                        // flips, the back button's state is not matched against the spacer's.
                        composer.startReplaceGroup(-1127316432)
                        BackButton()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1127254494)
                        // While scanning, an empty 64 dp box stands in for the back button.
                        // Together with the 204 dp summary below it, the content fills the 268 dp
                        // exactly.
                        Box(base.fillMaxWidth(1.0f).height(64.dp))
                        composer.endReplaceGroup()
                    }
                    // The summary box is 204 dp tall. The animation row sits at its top by the
                    // TopStart alignment, and the status bar is pinned to its bottom by
                    // align(bottomCenter).
                    val summaryModifier = base.fillMaxWidth(1.0f).height(204.dp)
                    Box(
                        modifier = summaryModifier,
                        contentAlignment = topStart,
                    ) {
                        // The 106 dp animation row starts 18 dp down and ends at 124 dp. The 48 dp
                        // bar starts at 204 - 48 = 156 dp, which leaves a 32 dp gap between them.
                        val animationPadding = base.padding(top = 18.dp)
                        val animationSize = 106f
                        val animationRowModifier = animationPadding.height(animationSize.dp).fillMaxWidth(1.0f)
                        Box(
                            modifier = animationRowModifier,
                            contentAlignment = topStart,
                        ) {
                            // Both animations get the same modifier and animationSize, so switching
                            // from the scan assets to the end assets does not shift the text beside
                            // them.
                            // Lottie animation for the finished or the running scan
                            if (finished) {
                                composer.startReplaceGroup(218788432)
                                LottieAssetAnimation(
                                    base.padding(start = 24.dp).size(animationSize.dp),
                                    "end/end.json",
                                    "end/images",
                                )
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(218946253)
                                LottieAssetAnimation(
                                    base.padding(start = 24.dp).size(animationSize.dp),
                                    "scan/scan.json",
                                    "scan/images",
                                )
                                composer.endReplaceGroup()
                            }
                            // The header shows totalSize in both states. Only the animation, the
                            // phase text and the bar label around it swap.
                            val totalText = formatFileSize(2, scanState.totalSize)
                            val textBottom = 25f
                            // The texts start 154 dp from the left. The animation's 24 dp start
                            // padding plus its 106 dp size ends at 130 dp, so a 24 dp gap remains.
                            val textStart = 154f
                            // textBottom is used twice: as top padding for the size and as bottom
                            // padding for the BottomStart phase text. Both therefore sit 25 dp
                            // inside the 106 dp row.
                            val totalModifier = base.padding(start = textStart.dp, top = textBottom.dp)
                            val titleSize = 24.sp
                            val titleWeight = FontWeight.Bold
                            val titleFont = AppFonts.fontFamily
                            // The color argument is Unspecified, so Material3 Text takes white
                            // from the style passed last, along with the 24 sp bold font. Size,
                            // weight and font are given only through that style.
                            Text(
                                totalText,
                                totalModifier,
                                Color.Unspecified,
                                TextUnit.Unspecified,
                                null,
                                null,
                                null,
                                TextUnit.Unspecified,
                                null,
                                null,
                                TextUnit.Unspecified,
                                TextOverflow.Clip,
                                true,
                                Int.MAX_VALUE,
                                1,
                                null,
                                TextStyle(color = white, fontSize = titleSize, fontWeight = titleWeight, fontFamily = titleFont),
                            )
                            // The two phase branches share modifier, size, weight and line height
                            // and differ only in the string resource, scan_end versus scanning.
                            if (finished) {
                                composer.startReplaceGroup(219361901)
                                val phaseText = stringResource(R.string.scan_end)
                                val phaseModifier = base
                                    .padding(start = textStart.dp, bottom = textBottom.dp)
                                    .align(Alignment.BottomStart)
                                val phaseSize = 14.sp
                                val phaseLineHeight = 20.sp
                                Text(
                                    phaseText,
                                    phaseModifier,
                                    white,
                                    phaseSize,
                                    null,
                                    FontWeight.SemiBold,
                                    null,
                                    TextUnit.Unspecified,
                                    null,
                                    null,
                                    phaseLineHeight,
                                    TextOverflow.Clip,
                                    true,
                                    Int.MAX_VALUE,
                                    1,
                                    null,
                                )
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(219649581)
                                val phaseText = stringResource(R.string.scanning)
                                val phaseModifier = base
                                    .padding(start = textStart.dp, bottom = textBottom.dp)
                                    .align(Alignment.BottomStart)
                                val phaseSize = 14.sp
                                val phaseLineHeight = 20.sp
                                Text(
                                    phaseText,
                                    phaseModifier,
                                    white,
                                    phaseSize,
                                    null,
                                    FontWeight.SemiBold,
                                    null,
                                    TextUnit.Unspecified,
                                    null,
                                    null,
                                    phaseLineHeight,
                                    TextOverflow.Clip,
                                    true,
                                    Int.MAX_VALUE,
                                    1,
                                    null,
                                )
                                composer.endReplaceGroup()
                            }
                        }
                        val barWidth = base.fillMaxWidth(1.0f)
                        val barAligned = barWidth.align(bottomCenter)
                        // The background comes after height, so it covers exactly the 48 dp strip
                        // across the full width of the summary box.
                        val barModifier = barAligned.height(barHeight.dp).background(Color(436207616), rectangle)
                        Box(
                            modifier = barModifier,
                            contentAlignment = topStart,
                        ) {
                            // When finished, the bar shows a fixed resource label. While running,
                            // it shows statusText, which is a val of this object, so a different
                            // text needs a new ScanContent.
                            if (finished) {
                                composer.startReplaceGroup(220147224)
                                val labelText = stringResource(R.string.scan_label)
                                val labelModifier = base.align(Alignment.Center).padding(horizontal = 16.dp)
                                val labelColor = Color(3439329279L)
                                val labelSize = 12.sp
                                val labelLineHeight = 16.sp
                                val labelWeight = FontWeight.SemiBold
                                val centered = TextAlign.Center
                                Text(
                                    labelText,
                                    labelModifier,
                                    labelColor,
                                    labelSize,
                                    null,
                                    labelWeight,
                                    null,
                                    TextUnit.Unspecified,
                                    null,
                                    centered,
                                    labelLineHeight,
                                    TextOverflow.Clip,
                                    true,
                                    Int.MAX_VALUE,
                                    1,
                                    null,
                                )
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(220454775)
                                val labelModifier = base.align(Alignment.Center).padding(horizontal = 16.dp)
                                val labelColor = Color(3439329279L)
                                val labelSize = 12.sp
                                val labelLineHeight = 16.sp
                                val labelWeight = FontWeight.SemiBold
                                val centered = TextAlign.Center
                                Text(
                                    statusText,
                                    labelModifier,
                                    labelColor,
                                    labelSize,
                                    null,
                                    labelWeight,
                                    null,
                                    TextUnit.Unspecified,
                                    null,
                                    centered,
                                    labelLineHeight,
                                    TextOverflow.Clip,
                                    true,
                                    Int.MAX_VALUE,
                                    1,
                                    null,
                                )
                                composer.endReplaceGroup()
                            }
                        }
                    }
                }
                // The list fills the rest of the white content column below the header.
                val listModifier = base.weight(1f, true)
                // This replace group keeps the list builder's remembered slot apart from the click
                // action's slot further down, so each rememberedValue call reads its own entry.
                composer.startReplaceGroup(-950796093)
                // The list builder is rebuilt only when memorySize, scanState, statusText or onToggle
                // reports a change, or when nothing is remembered yet. Otherwise the stored
                // LazyListBuilder is reused. showUsageAccessDialog is not compared, so passing a
                // different showUsageAccessDialog object alone keeps the old builder.
                val keyOrStateChanged = composer.changed(memorySize) or composer.changedInstance(scanState) or composer.changed(statusText)
                // The non-short-circuit or makes every changed call run. Each call also stores its
                // argument in the composer, so skipping one would misalign the comparisons made on
                // the next pass.
                val listChanged = keyOrStateChanged or composer.changed(onToggle)
                var listContent = composer.rememberedValue()
                // changed compares by equals and changedInstance by reference, so changing fields
                // of the same scanState object does not count as a change. Composer.Empty comes
                // back on the first composition, which forces creation then.
                if (listChanged || listContent == Composer.Empty) {
                    listContent = LazyListBuilder(memorySize, scanState, statusText, onToggle, showUsageAccessDialog)
                    composer.updateRememberedValue(listContent)
                }
                // Only this group's slot ever receives a LazyListBuilder, so the cast holds once
                // the first pass has stored it.
                val listBuilder = listContent as LazyListBuilder
                composer.endReplaceGroup()
                // The LazyListBuilder instance is passed as the content lambda, so the list's
                // items come from invoking it.
                LazyColumn(listModifier, content = listBuilder)
            }
            // The 1 dp divider sits 72 dp above the navigation bar. That is the 12 dp top padding
            // plus the 48 dp button plus the 12 dp bottom padding, so it lines up with the top of
            // the button area.
            val navigationPadded = base.navigationBarsPadding()
            Spacer(
                navigationPadded
                    .padding(bottom = 72.dp)
                    .height(1.dp)
                    .fillMaxWidth(1.0f)
                    .background(Color(4293914607L), rectangle)
                    .align(bottomCenter)
            )
            // White is drawn after the navigation inset but before the 20 and 12 dp padding. It
            // therefore fills the full-width 72 dp strip above the navigation bar, while the
            // rounded fill covers only the inner button.
            val buttonArea = base
                .navigationBarsPadding()
                .background(white, rectangle)
            val horizontalPadding = 20f
            val verticalPadding = 12f
            // The Int passed to RoundedCornerShape is a percentage, so each corner radius is 30
            // percent of the 48 dp height, about 14.4 dp. The button is as wide as the screen
            // minus 40 dp.
            val buttonModifier = buttonArea
                .padding(horizontal = horizontalPadding.dp, vertical = verticalPadding.dp)
                .fillMaxWidth(1.0f)
                .align(Alignment.BottomStart)
                .height(barHeight.dp)
                .background(
                    if (scanState.isCleanEnabled) Color(4280444407L) else Color.White,
                    RoundedCornerShape(30)
                )
            // The fill, the clickable flag and the text color all follow isCleanEnabled: a colored
            // fill with white text when enabled, and a white fill with another text color when
            // not.
            val cleanEnabled = scanState.isCleanEnabled
            composer.startReplaceGroup(-1167988809)
            // Same reuse rule as the list: a new CacheClearAction is made only when scanState,
            // context, permissionLauncher or onCleanClick reports a change, or nothing usable is
            // stored yet.
            val stateChanged = composer.changedInstance(scanState)
            // scanState, context and permissionLauncher are compared by reference and onCleanClick
            // by equals. As with the list, or keeps every comparison running so each value is
            // stored.
            val contextChanged = stateChanged or composer.changedInstance(context)
            val launcherChanged = contextChanged or composer.changedInstance(permissionLauncher)
            val clickChanged = launcherChanged or composer.changed(onCleanClick)
            var clickAction = composer.rememberedValue()
            // On the first composition rememberedValue returns Composer.Empty, so the action is
            // always created on that pass and reused afterwards while the four inputs match.
            if (clickChanged || clickAction == Composer.Empty) {
                clickAction = CacheClearAction(scanState, context, permissionLauncher, onCleanClick, 0)
                composer.updateRememberedValue(clickAction)
            }
            val onClick = clickAction as CacheClearAction
            composer.endReplaceGroup()
            // The same action object is passed on every recomposition in which the inputs are
            // unchanged, together with the enabled flag read above.
            val clickableButton = buttonModifier.noRippleClickable(cleanEnabled, onClick)
            Box(
                modifier = clickableButton,
                contentAlignment = Alignment.Center,
            ) {
                // Uses cleanSize, while the header shows totalSize. Both go through formatFileSize
                // with the same first argument, 2, so the two figures are formatted alike.
                val sizeArgs = arrayOf<Any>(formatFileSize(2, scanState.cleanSize))
                // The size is filled into the clean_size format.
                val cleanText = stringResource(R.string.clean_size, *sizeArgs)
                // The label uses cleanSize, formatted the same way as the header's total, at 16 sp
                // medium weight with the color chosen by isCleanEnabled.
                val cleanTextSize = 16.sp
                val cleanWeight = FontWeight.Medium
                Text(
                    cleanText,
                    Modifier,
                    if (scanState.isCleanEnabled) Color.White else Color(4291940817L),
                    cleanTextSize,
                    null,
                    cleanWeight,
                    null,
                    TextUnit.Unspecified,
                    null,
                    null,
                    TextUnit.Unspecified,
                    TextOverflow.Clip,
                    true,
                    Int.MAX_VALUE,
                    1,
                    null,
                )
            }
        }
    }
}
