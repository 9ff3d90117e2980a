package app.clean.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.storage.master.file.clearpro.R

/**
 * Kind 0 shows memory, then 1 ad, 2 apk, 3 residual, 4 temp and 5 crash. Any other value,
 * including negatives, shows empty. All of these pass checked = false, unlike the cache row.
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
            JunkScanScreens.ScanPanel(
                item = memoryItem.memory,
                group = group,
                iconRes = R.mipmap.scan_ad_icon,
                checked = false,
                over = memoryItem.scanOver,
                title = timeout
            )
        }

        1 -> {
            JunkScanScreens.ScanPanel(
                item = memoryItem.ad,
                group = group,
                iconRes = R.mipmap.scan_ad_icon,
                checked = false,
                over = memoryItem.scanOver,
                title = timeout
            )
        }

        2 -> {
            JunkScanScreens.ScanPanel(
                item = memoryItem.apk,
                group = group,
                iconRes = R.mipmap.scan_temp_icon,
                checked = false,
                over = memoryItem.scanOver,
                title = timeout
            )
        }

        3 -> {
            JunkScanScreens.ScanPanel(
                item = memoryItem.residual,
                group = group,
                iconRes = R.mipmap.scan_resi_icon,
                checked = false,
                over = memoryItem.scanOver,
                title = timeout
            )
        }

        4 -> {
            JunkScanScreens.ScanPanel(
                item = memoryItem.temp,
                group = group,
                iconRes = R.mipmap.scan_temp_icon,
                checked = false,
                over = memoryItem.scanOver,
                title = timeout
            )
        }

        5 -> {
            JunkScanScreens.ScanPanel(
                item = memoryItem.crash,
                group = group,
                iconRes = R.mipmap.scan_crash_icon,
                checked = false,
                over = memoryItem.scanOver,
                title = timeout
            )
        }

        else -> {
            JunkScanScreens.ScanPanel(
                item = memoryItem.empty,
                group = group,
                iconRes = R.mipmap.scan_empty_icon,
                checked = false,
                over = memoryItem.scanOver,
                title = timeout
            )
        }
    }
}
