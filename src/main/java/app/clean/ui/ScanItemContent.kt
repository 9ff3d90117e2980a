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
    memoryItem: JunkGroup,
    group: String,
    timeout: () -> Unit,
) {
    when (kind) {
        0 -> {
            ScanPanel(
                group = memoryItem.memory,
                refreshKey = group,
                defaultIcon = R.mipmap.scan_ad_icon,
                isCache = false,
                canScanCache = memoryItem.scanOver,
                onToggle = timeout
            )
        }

        1 -> {
            ScanPanel(
                group = memoryItem.ad,
                refreshKey = group,
                defaultIcon = R.mipmap.scan_ad_icon,
                isCache = false,
                canScanCache = memoryItem.scanOver,
                onToggle = timeout
            )
        }

        2 -> {
            ScanPanel(
                group = memoryItem.apk,
                refreshKey = group,
                defaultIcon = R.mipmap.scan_temp_icon,
                isCache = false,
                canScanCache = memoryItem.scanOver,
                onToggle = timeout
            )
        }

        3 -> {
            ScanPanel(
                group = memoryItem.residual,
                refreshKey = group,
                defaultIcon = R.mipmap.scan_resi_icon,
                isCache = false,
                canScanCache = memoryItem.scanOver,
                onToggle = timeout
            )
        }

        4 -> {
            ScanPanel(
                group = memoryItem.temp,
                refreshKey = group,
                defaultIcon = R.mipmap.scan_temp_icon,
                isCache = false,
                canScanCache = memoryItem.scanOver,
                onToggle = timeout
            )
        }

        5 -> {
            ScanPanel(
                group = memoryItem.crash,
                refreshKey = group,
                defaultIcon = R.mipmap.scan_crash_icon,
                isCache = false,
                canScanCache = memoryItem.scanOver,
                onToggle = timeout
            )
        }

        else -> {
            ScanPanel(
                group = memoryItem.empty,
                refreshKey = group,
                defaultIcon = R.mipmap.scan_empty_icon,
                isCache = false,
                canScanCache = memoryItem.scanOver,
                onToggle = timeout
            )
        }
    }
}
