/*
 * Renders the junk-scan result screens in Compose: a host that wraps ScanContent with back
 * handling, a settings launcher and a usage-access dialog, an expandable panel for each junk
 * group, and a row for each file. Selection state is stored on the group and item objects
 * themselves. The panel and rows mirror that state in local Compose state and report every change
 * through onToggle, so the caller can recompute totals. A group panel shows a spinner until the
 * group is scanned, and only then are its checkbox and expander active. For the cache group
 * without usage-stats access, the panel also shows a button that calls onScanCache.
 */
package app.clean.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.TypedValue
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.storage.master.file.clearpro.R
import app.storage.BaseActivity
import app.storage.formatFileSize
import app.storage.hasUsageStatsPermission
import app.action.AppUtils
import app.permission.showUsageAccessDialog
import app.ui.common.AppTheme
import app.ui.common.noRippleClickable

/**
 * Draws one group as a header row (spinner or checkbox, icon, name, size, expander), then an
 * optional cache-scan button, then a JunkItemRow for each item while expanded. A header checkbox
 * tap pushes the group's state down to every item. An item tap rebuilds the group's state from its
 * items. Both paths end in onToggle.
 */
@Composable
fun ScanPanel(
    group: Item,
    refreshKey: String,
    defaultIcon: Int,
    isCache: Boolean,
    canScanCache: Boolean,
    onToggle: () -> Unit,
    onScanCache: () -> Unit = {},
) {
    val expanded = remember { mutableStateOf(false) }
    // The button shows only for the cache group, only when canScanCache is set, and only while
    // usage-stats access is missing. For example, isCache=true and canScanCache=true with no
    // access give true, and granting access turns it false on the next resume.
    val showCacheScan = remember {
        mutableStateOf(
            if (isCache && !AppUtils.getApp().hasUsageStatsPermission() && canScanCache) {
                true
            } else {
                false
            },
        )
    }

    // Re-check the usage access permission whenever the screen resumes.
    LifecycleResumeEffect(canScanCache) {
        // The effect is keyed on canScanCache, so the check also re-runs when that flag changes,
        // not only on resume.
        showCacheScan.value = isCache && !AppUtils.getApp().hasUsageStatsPermission() && canScanCache
        onPauseOrDispose { }
    }
    // Local mirror of group.checked that makes the checkbox image recompose. Only the two toggle
    // handlers below write it, and it is not re-read from the group afterwards.
    val checked = remember { mutableStateOf(group.checked) }
    // Captured when refreshKey changes and never reassigned here. The size text therefore shows
    // group.totalSize as it was at the last refreshKey value. The toggles below change
    // group.totalSize, but this text shows the new value only when the caller supplies a new key.
    val size = remember(refreshKey) { mutableStateOf(group.totalSize) }
    val infiniteTransition =
        rememberInfiniteTransition(
            label = "Scanning",
        )
    // Turns once every 1000 ms with linear easing, restarting at 0, and spins the loading image
    // while the group is unscanned.
    val rotationAnimation by
        infiniteTransition.animateFloat(
            initialValue = 0F,
            targetValue = 360F,
            animationSpec =
                infiniteRepeatable(
                    animation = tween(1000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart,
                ),
            label = "rotation",
        )
    Column(
        modifier = Modifier.fillMaxWidth(1F),
        verticalArrangement = Arrangement.Top,
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth(1F)
                    .height(56.dp)
                    .padding(start = 20.dp, end = 18.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Until the group is scanned, the spinner takes the checkbox's place, so the group
            // cannot be ticked.
            if (!group.scanned) {
                Image(
                    painter = painterResource(id = R.mipmap.clear_loading),
                    contentDescription = "",
                    modifier =
                        Modifier
                            .size(16.dp)
                            .graphicsLayer {
                                rotationZ = rotationAnimation
                            },
                )
            } else {
                // The checkbox takes taps only for a scanned group that has items or a non-zero size,
                // so a group whose items were all unticked can be ticked again.
                val canToggle = (group.totalSize > 0 || group.items.isNotEmpty()) && group.scanned
                // With no items and zero size the disabled icon is shown; otherwise the ticked or
                // unticked icon follows the local mirror. A group that has items but a totalSize
                // of 0 therefore shows the unticked icon, not the disabled one.
                Image(
                    painter =
                        painterResource(
                            if (group.items.isEmpty() && group.totalSize == 0L) {
                                R.mipmap.junk_forbit
                            } else if (
                                checked.value
                            ) {
                                R.mipmap.junk_check
                            } else {
                                R.mipmap.junk_uncheck
                            },
                        ),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .noRippleClickable(canToggle) {
                            if (!group.scanned) return@noRippleClickable
                            // Every item is set to the group's new state, so the group and its
                            // items agree after a header tap.
                            group.checked = !group.checked
                            group.items.forEach { item ->
                                item.checked = group.checked
                            }
                            // With every item ticked again, the total is their full sum again.
                            if (group.checked && group.items.isNotEmpty()) {
                                // For example, items of 100 and 200 bytes set totalSize to 300.
                                // Unticking the group leaves totalSize unchanged at this point.
                                group.totalSize = group.items.sumOf { it.length }
                            }
                            // onToggle runs once the group and items already hold the new state,
                            // and before the local mirror is updated.
                            onToggle()
                            checked.value = group.checked
                        },
                )
            }
            Image(
                painter = painterResource(id = group.iconRes),
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp)
                    .size(24.dp),
            )
            Text(
                text = stringResource(id = group.nameRes),
                modifier =
                    Modifier
                        .padding(start = 8.dp, end = 8.dp)
                        .weight(1F, fill = true),
                style =
                    TextStyle(
                        color = Color(0xFF153725),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
            )
            Text(
                text = formatFileSize(2, size.value),
                modifier = Modifier,
                style =
                    TextStyle(
                        color = Color(0xFFADB0BF),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
            )
            val pullDrawable =
                painterResource(
                    id =
                        if (!expanded.value) {
                            R.mipmap.expand
                        } else {
                            R.mipmap.pull
                        },
                )
            // The expander responds only once the group is scanned, so the items of an unscanned
            // group cannot be listed.
            Image(
                painter = pullDrawable,
                contentDescription = null,
                modifier =
                    Modifier
                        .size(16.dp)
                        .noRippleClickable(group.scanned) {
                            expanded.value = !expanded.value
                        },
            )
        }
        if (showCacheScan.value) {
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth(1F)
                        .padding(end = 2.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The whole green row, not just the arrow, triggers onScanCache.
                Row(
                    modifier =
                        Modifier
                            .padding(horizontal = 20.dp, vertical = 10.dp)
                            .fillMaxWidth(1F)
                            .defaultMinSize(minWidth = 40.dp)
                            .background(
                                color = Color(0xFF2CB152),
                                shape = RoundedCornerShape(8.dp),
                            )
                            .noRippleClickable(
                                enabled = true,
                                onClick = onScanCache,
                            ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Text(
                        text = stringResource(id = R.string.scan_cache),
                        modifier =
                            Modifier
                                .weight(1F, fill = true)
                                .padding(start = 16.dp, end = 12.dp),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 20.sp,
                    )

                    Image(
                        painter =
                            painterResource(
                                id = R.mipmap.clean_arrow,
                            ),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 10.dp),
                    )
                }
            }
        }
        if (expanded.value) {
            // A row is built for every item while the panel is expanded. Rows are disabled for the
            // cache group, so only non-cache groups accept per-item taps.
            group.items.forEach {
                JunkItemRow(
                    item = it,
                    selected = it.checked,
                    defaultIcon = defaultIcon,
                    disabled = isCache,
                ) { isChecked ->
                    it.checked = isChecked
                    // The group state is rebuilt from its items. The group stays ticked while any
                    // item is ticked, and totalSize becomes the sum of the ticked lengths. For
                    // example, items of 100 and 200 bytes with the 200 one unticked give
                    // checked=true and totalSize=100. Unticking both gives false and 0.
                    group.checked = group.items.any { it.checked }
                    checked.value = group.checked
                    group.totalSize =
                        group.items.sumOf { item ->
                            if (item.checked) {
                                item.length
                            } else {
                                0L
                            }
                        }
                    onToggle()
                }
            }
        }
    }
}

/**
 * Draws one file row with a checkbox, an icon, the name (plus a status line for items with a
 * drawable icon) and the file size. A row tap flips the local checked state and passes the new
 * value to onToggle, which is how ScanPanel updates the item and its group.
 */
@Composable
fun JunkItemRow(
    item: FileItem,
    selected: Boolean,
    defaultIcon: Int,
    disabled: Boolean,
    onToggle: (isChecked: Boolean) -> Unit,
) {
    val checked = remember { mutableStateOf(selected) }
    // Brings the local state back in line when the caller passes a different selected value, for
    // example after a header tap has changed every item. The update lands after composition, not
    // during it.
    LaunchedEffect(selected) {
        checked.value = selected
    }
    val context = LocalContext.current
    // The whole row is the tap target. With disabled set it ignores taps, and the checkbox only
    // reflects the selected value.
    Row(
        modifier =
            Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(1F)
                .height(56.dp)
                .noRippleClickable(
                    enabled = !disabled, onClick = {
                    checked.value = !checked.value
                    onToggle(checked.value)
                },
                ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Image(
            painter =
                painterResource(
                    id =
                        if (checked.value) {
                            R.mipmap.junk_check
                        } else {
                            R.mipmap.junk_uncheck
                        },
                ),
            contentDescription = null,
            modifier =
                Modifier
                    .padding(start = 36.dp)
                    .size(24.dp),
        )
        val sizeDp = 24
        // An item that carries a drawable gets a rendered bitmap and a two-line text column. Other
        // items get defaultIcon and a single name line.
        if (item.icon != null) {
            // Draw the icon into a bitmap and scale it to the icon size in pixels.
            val widthPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                sizeDp * 1F,
                context.resources.displayMetrics,
            ).toInt()
            val heightPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                sizeDp * 1F,
                context.resources.displayMetrics,
            ).toInt()
            val icon = item.icon
            val bitmap =
                if (icon != null) {
                    val width = icon.intrinsicWidth
                    val height = icon.intrinsicHeight
                    // The drawable is drawn at its intrinsic width and height into an ARGB_8888
                    // bitmap, then scaled with filtering to 24dp in pixels. At a density of 2.75,
                    // for example, 24dp becomes 66 px, and toInt truncates any fraction.
                    val source = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(source)
                    icon.setBounds(0, 0, width, height)
                    icon.draw(canvas)
                    Bitmap.createScaledBitmap(source, widthPx, heightPx, true).asImageBitmap()
                } else {
                    Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).asImageBitmap()
                }
            // ContentScale.Fit inside a 24dp box, so the bitmap is displayed at the size it was
            // scaled to.
            Image(
                bitmap = bitmap,
                contentDescription = null,
                modifier =
                    Modifier
                        .padding(start = 8.dp)
                        .size(sizeDp.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
                alpha = 1F,
            )
            Column(
                modifier =
                    Modifier
                        .padding(start = 8.dp, end = 8.dp)
                        .weight(1F, fill = true),
                verticalArrangement = Arrangement.Top,
            ) {
                Text(
                    text = item.name,
                    color = Color(0xFF626976),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 16.sp,
                )
                // The status line appears only when the description is non-empty.
                if (item.description.isNotEmpty()) {
                    val annotatedString =
                        buildAnnotatedString {
                            // The prefix depends on item.loaded: blue R.string.clean_install when
                            // true, orange R.string.clean_uninstall otherwise. The rest, " | "
                            // followed by the description, takes the Text's grey colour.
                            if (item.loaded) {
                                withStyle(
                                    style =
                                        SpanStyle(
                                            color = Color(0xFF1979FF),
                                        ),
                                ) {
                                    append(stringResource(id = R.string.clean_install))
                                }
                            } else {
                                withStyle(
                                    style =
                                        SpanStyle(
                                            color = Color(0xFFFF6C37),
                                        ),
                                ) {
                                    append(stringResource(id = R.string.clean_uninstall))
                                }
                            }
                            append(" | ${item.description}")
                        }
                    Text(
                        text = annotatedString,
                        modifier = Modifier.padding(top = 4.dp),
                        style =
                            TextStyle(
                                color = Color(0xFFB4B4B4),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = 16.sp,
                            ),
                    )
                }
            }
        } else {
            // The fallback icon comes from the caller; ScanPanel passes its own defaultIcon
            // through.
            Image(
                painter = painterResource(id = defaultIcon),
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp)
                    .size(24.dp),
            )
            Text(
                text = item.name,
                modifier =
                    Modifier
                        .padding(start = 8.dp, end = 8.dp)
                        .weight(1F, fill = true),
                color = Color(0xFF626976),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        // The size shown is the item's full length, whether the item is ticked or not.
        Text(
            text = formatFileSize(2, item.length),
            modifier = Modifier.padding(end = 8.dp),
            color = Color(0xFFADB0BF),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Hosts the scan screen. It gives ScanContent the group, status text, memory size, toggle
 * callback, settings launcher and dialog flag, and it routes clean clicks, settings results and
 * back presses through NavigateAction. The usage-access dialog is composed beside the themed
 * Scaffold, and showOpenUsageAccessDialog alone controls whether it shows.
 */
@Composable
fun CleanActionHost(
    title: String,
    memorySize: Long,
    group: JunkGroup,
    onToggle: () -> Unit,
    onRescan: () -> Unit,
) {
    val context = LocalContext.current
    val showOpenUsageAccessDialog = remember { mutableStateOf(false) }
    // Builds NavigateAction(context, group) and invokes it on each call. Clean clicks and the
    // settings result share this callback, so returning from the launched activity runs the same
    // action as a clean click.
    val onResult: () -> Unit = { NavigateAction(context, group)() }
    // The ActivityResult is ignored, so any result, including a cancel, runs onResult.
    val openSettingsLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = {
                onResult()
            },
        )
    // The system back press returns through NavigateAction. onToggle, the row-toggle recompute, is
    // only passed to ScanContent.
    val goBack: () -> Unit = { NavigateAction(group, context)() }
    BackHandler(onBack = goBack)
    AppTheme {
        Scaffold { padding ->
            ScanContent(
                scanState = group,
                context = context,
                permissionLauncher = openSettingsLauncher,
                onCleanClick = onResult,
                memorySize = memorySize,
                statusText = title,
                onToggle = onToggle,
                // The cache row sets this when usage access must be requested. It only opens the
                // dialog.
                showUsageAccessDialog = showOpenUsageAccessDialog,
            )(padding)
        }
    }
    // The composition's context must be a BaseActivity, since the cast throws ClassCastException
    // otherwise. Closing only hides the dialog. The settings choice hides it and then calls
    // onRescan.
    showUsageAccessDialog(
        context as BaseActivity,
        showOpenUsageAccessDialog.value,
        onCloseDialog = {
            showOpenUsageAccessDialog.value = false
        },
        onOpenSettings = {
            showOpenUsageAccessDialog.value = false
            onRescan()
        },
    )
}
