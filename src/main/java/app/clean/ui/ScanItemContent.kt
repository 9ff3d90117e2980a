/*
 * Renders one scan result row by choosing a JunkGroup sub-group and a default icon from kind and
 * handing them to ScanPanel. Each branch passes scanState.scanOver as canScanCache and the same
 * refreshKey and onToggle; none passes onScanCache, so these rows rely on ScanPanel's own default
 * for it.
 */
package app.clean.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.storage.master.file.clearpro.R

/**
 * Kind 0 shows memory, then 1 ad, 2 apk, 3 residual, 4 temp and 5 crash. Any other value,
 * including negatives, shows empty. All of these pass isCache = false, unlike the cache row.
 */
@Composable
fun LazyItemScope.ScanItemContent(
    kind: Int,
    scanState: JunkGroup,
    refreshKey: String,
    onToggle: () -> Unit,
) {
    // Only kind picks the branch; each branch differs just in the group and icon it passes.
    when (kind) {
        // The memory row uses the same default icon as the ad row.
        0 -> {
            ScanPanel(
                group = scanState.memory,
                refreshKey = refreshKey,
                defaultIcon = R.mipmap.scan_ad_icon,
                isCache = false,
                canScanCache = scanState.scanOver,
                onToggle = onToggle
            )
        }

        1 -> {
            ScanPanel(
                group = scanState.ad,
                refreshKey = refreshKey,
                defaultIcon = R.mipmap.scan_ad_icon,
                isCache = false,
                canScanCache = scanState.scanOver,
                onToggle = onToggle
            )
        }

        // The apk and temp rows share scan_temp_icon.
        2 -> {
            ScanPanel(
                group = scanState.apk,
                refreshKey = refreshKey,
                defaultIcon = R.mipmap.scan_temp_icon,
                isCache = false,
                canScanCache = scanState.scanOver,
                onToggle = onToggle
            )
        }

        3 -> {
            ScanPanel(
                group = scanState.residual,
                refreshKey = refreshKey,
                defaultIcon = R.mipmap.scan_resi_icon,
                isCache = false,
                canScanCache = scanState.scanOver,
                onToggle = onToggle
            )
        }

        4 -> {
            ScanPanel(
                group = scanState.temp,
                refreshKey = refreshKey,
                defaultIcon = R.mipmap.scan_temp_icon,
                isCache = false,
                canScanCache = scanState.scanOver,
                onToggle = onToggle
            )
        }

        5 -> {
            ScanPanel(
                group = scanState.crash,
                refreshKey = refreshKey,
                defaultIcon = R.mipmap.scan_crash_icon,
                isCache = false,
                canScanCache = scanState.scanOver,
                onToggle = onToggle
            )
        }

        else -> {
            // LazyListBuilder reaches this branch with kind 6.
            ScanPanel(
                group = scanState.empty,
                refreshKey = refreshKey,
                defaultIcon = R.mipmap.scan_empty_icon,
                isCache = false,
                canScanCache = scanState.scanOver,
                onToggle = onToggle
            )
        }
    }
}
