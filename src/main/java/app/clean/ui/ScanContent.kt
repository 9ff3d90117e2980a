package app.clean.ui

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.`WindowInsetsPadding_androidKt$navigationBarsPadding$$inlined$windowInsetsPadding$1`
import androidx.compose.foundation.layout.`WindowInsetsPadding_androidKt$statusBarsPadding$$inlined$windowInsetsPadding$1`
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.InspectableValueKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnitKt
import app.storage.FileUtilsKt
import app.ui.common.AppFonts
import app.ui.common.CommonUiKt
import com.storage.master.file.clearpro.R

/**
 * Content of the scan screen. A gradient header holds the animation, the total size, the phase
 * text and a status bar. Below it come the scan list, a divider and a clean button fixed to the
 * bottom. Finished and running scans differ only through scanState.isScanFinished, which swaps the
 * animation, phase text and bar label together.
 */
class ScanContent(
    @JvmField val scanState: CleanRequest,
    @JvmField val context: Context,
    @JvmField val permissionLauncher: ManagedActivityResultLauncher<*, *>,
    @JvmField val onCleanClick: () -> Unit,
    @JvmField val ownerKey: Long,
    @JvmField val statusText: String,
    @JvmField val onScanClick: () -> Unit,
    @JvmField val pendingState: MutableState<*>,
) : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(
        paddingValues: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        // The screen below is not built only when masking with 0x11 leaves exactly 16 (0x10 set,
        // 0x01 clear) and composer.s() is true. Any other flag value rebuilds the whole screen.
        if ((changed and 0x11) == 16 && composer.s()) {
            composer.v()
        } else {
            val base = Modifier.p
            val fillMaxSize = SizeKt.c
            val screenColor = ColorKt.d(4294309879L)
            val rectangle = RectangleShapeKt.a
            val screenBackground = BackgroundKt.b(fillMaxSize, screenColor, rectangle)
            val topStart = Alignment.Companion.b
            val rootPolicy = BoxKt.d(topStart, false)
            val rootKeyHash = composer.F()
            val rootLocals = composer.z()
            val rootModifier = ComposedModifierKt.c(composer, screenBackground)
            val createNode = ComposeUiNode.Companion.b
            if (composer.t() == null) {
                ComposablesKt.a()
            }
            composer.r()
            if (composer.m()) {
                composer.u(createNode)
            } else {
                composer.A()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.f
            Updater.b(composer, rootPolicy, setMeasurePolicy)
            val setLocalMap = ComposeUiNode.Companion.e
            Updater.b(composer, rootLocals, setLocalMap)
            val setKeyHash = ComposeUiNode.Companion.g
            if (composer.m() || composer.g() != rootKeyHash) {
                android.support.v4.media.a_2.y(rootKeyHash, composer, rootKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.Companion.d
            Updater.b(composer, rootModifier, setModifier)
            val boxScope = BoxScopeInstance.a
            val white = Color.d
            val contentBackground = BackgroundKt.b(fillMaxSize, white, rectangle)
            val top = Arrangement.d
            val start = Alignment.Companion.n
            val contentPolicy = ColumnKt.a(top, start, composer, 0)
            val contentKeyHash = composer.F()
            val contentLocals = composer.z()
            val contentModifier = ComposedModifierKt.c(composer, contentBackground)
            if (composer.t() == null) {
                ComposablesKt.a()
            }
            composer.r()
            if (composer.m()) {
                composer.u(createNode)
            } else {
                composer.A()
            }
            Updater.b(composer, contentPolicy, setMeasurePolicy)
            Updater.b(composer, contentLocals, setLocalMap)
            if (composer.m() || composer.g() != contentKeyHash) {
                android.support.v4.media.a_2.y(contentKeyHash, composer, contentKeyHash, setKeyHash)
            }
            Updater.b(composer, contentModifier, setModifier)
            val columnScope = ColumnScopeInstance.a
            val headerWidth = SizeKt.c(base, 1.0f)
            // The first gradient colour is the same value as the enabled clean button background.
            // Changing one without the other breaks the match between header and button.
            val gradientColors = listOf(
                Color(ColorKt.d(4280444407L).toULong()),
                Color(ColorKt.d(4280460023L).toULong())
            )
            // Packed offsets: gradient runs from (0, 0) down to (0, infinity)
            val gradientStart = (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
            // An infinite y end stretches the gradient to the bottom of the area it fills, here
            // the whole 268-high header.
            val gradientEnd = (0.0f.toRawBits().toLong() shl 32) or
                (Float.POSITIVE_INFINITY.toRawBits().toLong() and 0xffffffffL)
            val headerBackground = BackgroundKt.a(
                headerWidth,
                LinearGradient(gradientColors, null, gradientStart, gradientEnd, 0)
            )
            val noInspectorInfo = InspectableValueKt.a
            val statusBarPadded = ComposedModifierKt.a(
                headerBackground,
                noInspectorInfo,
                `WindowInsetsPadding_androidKt$statusBarsPadding$$inlined$windowInsetsPadding$1`()
            )
            // 268 is the 64-high top row of the scanning branch plus the 204-high summary box.
            // While scanning, the gradient therefore ends exactly where the summary ends.
            val headerModifier = SizeKt.e(statusBarPadded, 268f)
            val headerPolicy = ColumnKt.a(top, start, composer, 0)
            val headerKeyHash = composer.F()
            val headerLocals = composer.z()
            val headerComposed = ComposedModifierKt.c(composer, headerModifier)
            if (composer.t() == null) {
                ComposablesKt.a()
            }
            composer.r()
            if (composer.m()) {
                composer.u(createNode)
            } else {
                composer.A()
            }
            Updater.b(composer, headerPolicy, setMeasurePolicy)
            Updater.b(composer, headerLocals, setLocalMap)
            if (composer.m() || composer.g() != headerKeyHash) {
                android.support.v4.media.a_2.y(headerKeyHash, composer, headerKeyHash, setKeyHash)
            }
            Updater.b(composer, headerComposed, setModifier)
            val state = this.scanState
            if (state.isScanFinished) {
                composer.L(-1127316432)
                CommonUiKt.finishedHeader(0, composer)
                composer.D()
            } else {
                composer.L(-1127254494)
                // While scanning, this 64-high empty box stands in the top of the header above the
                // summary.
                BoxKt.a(SizeKt.e(SizeKt.c(base, 1.0f), 64f), composer, 6)
                composer.D()
            }
            val summaryModifier = SizeKt.e(SizeKt.c(base, 1.0f), 204f)
            val summaryPolicy = BoxKt.d(topStart, false)
            val summaryKeyHash = composer.F()
            val summaryLocals = composer.z()
            val summaryComposed = ComposedModifierKt.c(composer, summaryModifier)
            if (composer.t() == null) {
                ComposablesKt.a()
            }
            composer.r()
            if (composer.m()) {
                composer.u(createNode)
            } else {
                composer.A()
            }
            Updater.b(composer, summaryPolicy, setMeasurePolicy)
            Updater.b(composer, summaryLocals, setLocalMap)
            if (composer.m() || composer.g() != summaryKeyHash) {
                android.support.v4.media.a_2.y(summaryKeyHash, composer, summaryKeyHash, setKeyHash)
            }
            Updater.b(composer, summaryComposed, setModifier)
            // The 18 top padding is applied before the 106 height, so it lies outside it. The row
            // therefore ends 124 into the 204-high summary box.
            val animationPadding = PaddingKt.j(base, 0.0f, 18f, 0.0f, 0.0f, 13)
            val animationSize = 106f
            val animationRowModifier = SizeKt.c(SizeKt.e(animationPadding, animationSize), 1.0f)
            val animationPolicy = BoxKt.d(topStart, false)
            val animationKeyHash = composer.F()
            val animationLocals = composer.z()
            val animationComposed = ComposedModifierKt.c(composer, animationRowModifier)
            if (composer.t() == null) {
                ComposablesKt.a()
            }
            composer.r()
            if (composer.m()) {
                composer.u(createNode)
            } else {
                composer.A()
            }
            Updater.b(composer, animationPolicy, setMeasurePolicy)
            Updater.b(composer, animationLocals, setLocalMap)
            if (composer.m() || composer.g() != animationKeyHash) {
                android.support.v4.media.a_2.y(animationKeyHash, composer, animationKeyHash, setKeyHash)
            }
            Updater.b(composer, animationComposed, setModifier)
            // Both animations get the same modifier and animationSize, so switching from the scan
            // assets to the end assets does not shift the text beside them.
            val finished = state.isScanFinished
            // Lottie animation for the finished or the running scan
            if (finished) {
                composer.L(218788432)
                CommonUiKt.lottieAnimation(
                    SizeKt.m(PaddingKt.j(base, 24f, 0.0f, 0.0f, 0.0f, 14), animationSize),
                    "end/end.json",
                    "end/images",
                    composer,
                    438
                )
                composer.D()
            } else {
                composer.L(218946253)
                CommonUiKt.lottieAnimation(
                    SizeKt.m(PaddingKt.j(base, 24f, 0.0f, 0.0f, 0.0f, 14), animationSize),
                    "scan/scan.json",
                    "scan/images",
                    composer,
                    438
                )
                composer.D()
            }
            val totalText = FileUtilsKt.formatSize(2, state.totalSize)
            // Serves as the top gap of the size line and the bottom gap of the phase line, so the
            // two texts sit 25 in from the top and bottom of the 106-high animation row.
            val textBottom = 25f
            val textStart = 154f
            // The size text starts at 154, which leaves room for the animation's 24 start padding,
            // its animationSize of 106 and a 24 gap. The phase line uses the same textStart so
            // both lines stay aligned.
            val totalModifier = PaddingKt.j(base, textStart, textBottom, 0.0f, 0.0f, 12)
            val titleSize = TextUnitKt.c(24)
            val titleWeight = FontWeight.T
            val titleFont = AppFonts.fontFamily
            TextKt.b(
                totalText,
                totalModifier,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                TextStyle(white, titleSize, titleWeight, titleFont, 0L, 0, 0, 0L, 16777176),
                composer,
                0,
                1572864,
                65532
            )
            if (finished) {
                composer.L(219361901)
                val phaseText = StringResources_androidKt.a(R.string.scan_end, composer)
                val phaseModifier = boxScope.a(
                    PaddingKt.j(base, textStart, 0.0f, 0.0f, textBottom, 6),
                    Alignment.Companion.h
                )
                val phaseSize = TextUnitKt.c(14)
                val phaseLineHeight = TextUnitKt.c(20)
                TextKt.b(
                    phaseText,
                    phaseModifier,
                    white,
                    phaseSize,
                    null,
                    FontWeight.S,
                    null,
                    0L,
                    null,
                    null,
                    phaseLineHeight,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    200064,
                    6,
                    130000
                )
                composer.D()
            } else {
                composer.L(219649581)
                val phaseText = StringResources_androidKt.a(R.string.scanning, composer)
                val phaseModifier = boxScope.a(
                    PaddingKt.j(base, textStart, 0.0f, 0.0f, textBottom, 6),
                    Alignment.Companion.h
                )
                val phaseSize = TextUnitKt.c(14)
                val phaseLineHeight = TextUnitKt.c(20)
                TextKt.b(
                    phaseText,
                    phaseModifier,
                    white,
                    phaseSize,
                    null,
                    FontWeight.S,
                    null,
                    0L,
                    null,
                    null,
                    phaseLineHeight,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    200064,
                    6,
                    130000
                )
                composer.D()
            }
            composer.J()
            val barWidth = SizeKt.c(base, 1.0f)
            val bottomStart = Alignment.Companion.i
            val barAligned = boxScope.a(barWidth, bottomStart)
            // Shared by the status bar and the clean button, so changing it resizes both and also
            // moves where the divider above the button belongs.
            val barHeight = 48f
            val barModifier = BackgroundKt.b(SizeKt.e(barAligned, barHeight), ColorKt.b(436207616), rectangle)
            val barPolicy = BoxKt.d(topStart, false)
            val barKeyHash = composer.F()
            val barLocals = composer.z()
            val barComposed = ComposedModifierKt.c(composer, barModifier)
            if (composer.t() == null) {
                ComposablesKt.a()
            }
            composer.r()
            if (composer.m()) {
                composer.u(createNode)
            } else {
                composer.A()
            }
            Updater.b(composer, barPolicy, setMeasurePolicy)
            Updater.b(composer, barLocals, setLocalMap)
            if (composer.m() || composer.g() != barKeyHash) {
                android.support.v4.media.a_2.y(barKeyHash, composer, barKeyHash, setKeyHash)
            }
            Updater.b(composer, barComposed, setModifier)
            val status = statusText
            // After the scan, the bar shows the fixed scan_label string. While scanning it shows
            // statusText, so status updates appear only before the scan finishes.
            if (finished) {
                composer.L(220147224)
                val labelText = StringResources_androidKt.a(R.string.scan_label, composer)
                val labelModifier = PaddingKt.h(boxScope.a(base, Alignment.Companion.f), 16f, 0.0f, 2)
                val labelColor = ColorKt.d(3439329279L)
                val labelSize = TextUnitKt.c(12)
                val labelLineHeight = TextUnitKt.c(16)
                val labelWeight = FontWeight.S
                val centered = TextAlign.e
                TextKt.b(
                    labelText,
                    labelModifier,
                    labelColor,
                    labelSize,
                    null,
                    labelWeight,
                    null,
                    0L,
                    null,
                    TextAlign(centered),
                    labelLineHeight,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    200064,
                    6,
                    129488
                )
                composer.D()
            } else {
                composer.L(220454775)
                val labelModifier = PaddingKt.h(boxScope.a(base, Alignment.Companion.f), 16f, 0.0f, 2)
                val labelColor = ColorKt.d(3439329279L)
                val labelSize = TextUnitKt.c(12)
                val labelLineHeight = TextUnitKt.c(16)
                val labelWeight = FontWeight.S
                val centered = TextAlign.e
                TextKt.b(
                    status,
                    labelModifier,
                    labelColor,
                    labelSize,
                    null,
                    labelWeight,
                    null,
                    0L,
                    null,
                    TextAlign(centered),
                    labelLineHeight,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    200064,
                    6,
                    129488
                )
                composer.D()
            }
            // Each r() above is followed later by one J(). These three come after the bar, the
            // summary box and the header, in that order, so the list below is placed in the white
            // content column rather than inside the header.
            composer.J()
            composer.J()
            composer.J()
            val listModifier = columnScope.b(base, true)
            composer.L(-950796093)
            val key = this.ownerKey
            // The list builder is rebuilt only when ownerKey, scanState, statusText or onScanClick
            // reports a change, or when the value read back is still Composer.Companion.b.
            // Otherwise the stored ScanListContent is reused. pendingState is not compared, so
            // passing a different pendingState object alone keeps the old builder.
            val keyOrStateChanged = composer.j(key) or composer.l(state) or composer.K(status)
            val scanClick = onScanClick
            val listChanged = keyOrStateChanged or composer.K(scanClick)
            var listContent = composer.g()
            if (listChanged || listContent == Composer.Companion.b) {
                listContent = ScanListContent(key, state, status, scanClick, pendingState)
                composer.E(listContent)
            }
            val listBuilder = listContent as Function1<*, *>
            composer.D()
            LazyDslKt.a(listModifier, null, null, false, null, null, null, false, null, listBuilder, composer, 0, 510)
            composer.J()
            // The divider and the button area both take navigation-bar padding, so they stay above
            // the system bar together.
            val navigationPadded = ComposedModifierKt.a(
                base,
                noInspectorInfo,
                `WindowInsetsPadding_androidKt$navigationBarsPadding$$inlined$windowInsetsPadding$1`()
            )
            // Thin divider pinned to the bottom and lifted 72 above the navigation bar. 72 is the
            // 48 button height plus 12 top and 12 bottom padding, so the divider sits on the top
            // edge of the white button area. Changing any of those three numbers means changing 72
            // as well.
            SpacerKt.a(
                composer,
                boxScope.a(
                    BackgroundKt.b(
                        SizeKt.c(SizeKt.e(PaddingKt.j(navigationPadded, 0.0f, 0.0f, 0.0f, 72f, 7), 1f), 1.0f),
                        ColorKt.d(4293914607L),
                        rectangle
                    ),
                    bottomStart
                )
            )
            val buttonArea = BackgroundKt.b(
                ComposedModifierKt.a(
                    base,
                    noInspectorInfo,
                    `WindowInsetsPadding_androidKt$navigationBarsPadding$$inlined$windowInsetsPadding$1`()
                ),
                white,
                rectangle
            )
            val horizontalPadding = 20f
            val verticalPadding = 12f
            // The button fills what is left after 20 horizontal and 12 vertical padding inside the
            // white area, and is 48 high. A disabled button uses the value that an enabled
            // button's text uses.
            val buttonModifier = BackgroundKt.b(
                SizeKt.e(
                    boxScope.a(
                        SizeKt.c(
                            PaddingKt.i(buttonArea, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding),
                            1.0f
                        ),
                        Alignment.Companion.h
                    ),
                    barHeight
                ),
                if (state.isCleanEnabled) ColorKt.d(4280444407L) else ColorKt.d(4294967295L),
                RoundedCornerShapeKt.a(30)
            )
            val cleanEnabled = state.isCleanEnabled
            composer.L(-1167988809)
            // Same reuse rule as the list: a new CleanButtonAction is made only when scanState,
            // context, permissionLauncher or onCleanClick reports a change, or nothing usable is
            // stored yet.
            val stateChanged = composer.l(state)
            val ctx = this.context
            val contextChanged = stateChanged or composer.l(ctx)
            val launcher = this.permissionLauncher
            val launcherChanged = contextChanged or composer.l(launcher)
            val cleanClick = this.onCleanClick
            val clickChanged = launcherChanged or composer.K(cleanClick)
            var clickAction = composer.g()
            if (clickChanged || clickAction == Composer.Companion.b) {
                clickAction = CleanButtonAction(state, ctx, launcher, cleanClick, 0)
                composer.E(clickAction)
            }
            val onClick = clickAction as Function0<*>
            composer.D()
            // The click is passed together with isCleanEnabled, the same flag that picks the
            // button and text colours, so look and clickability follow one value.
            val clickableButton = CommonUiKt.clickableIf(buttonModifier, cleanEnabled, onClick)
            val buttonPolicy = BoxKt.d(Alignment.Companion.f, false)
            val buttonKeyHash = composer.F()
            val buttonLocals = composer.z()
            val buttonComposed = ComposedModifierKt.c(composer, clickableButton)
            if (composer.t() == null) {
                ComposablesKt.a()
            }
            composer.r()
            if (composer.m()) {
                composer.u(createNode)
            } else {
                composer.A()
            }
            Updater.b(composer, buttonPolicy, setMeasurePolicy)
            Updater.b(composer, buttonLocals, setLocalMap)
            if (composer.m() || composer.g() != buttonKeyHash) {
                android.support.v4.media.a_2.y(buttonKeyHash, composer, buttonKeyHash, setKeyHash)
            }
            Updater.b(composer, buttonComposed, setModifier)
            // Uses cleanSize, while the header shows totalSize. Both go through formatSize with
            // the same first argument, 2, so the two figures are formatted alike.
            val sizeArgs = arrayOf<Any>(FileUtilsKt.formatSize(2, state.cleanSize))
            composer.w(AndroidCompositionLocals_androidKt.a)
            // The string is built from the Context read through the composition locals, not from
            // the context property. The size is filled into the clean_size format.
            val cleanText = (composer.w(AndroidCompositionLocals_androidKt.b_2) as Context).resources
                .getString(R.string.clean_size, *sizeArgs)
            val cleanTextSize = TextUnitKt.c(16)
            val cleanWeight = FontWeight.i
            TextKt.b(
                cleanText,
                null,
                if (state.isCleanEnabled) ColorKt.d(4294967295L) else ColorKt.d(4291940817L),
                cleanTextSize,
                null,
                cleanWeight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                199680,
                0,
                131026
            )
            composer.J()
            composer.J()
        }
    }
}
