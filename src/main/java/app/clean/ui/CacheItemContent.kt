package app.clean.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.storage.master.file.clearpro.R

/**
 * The cache row passes isCache = true and an onScanCache setter, which the other scan rows do not.
 */
@Composable
fun LazyItemScope.CacheItemContent(
    scanState: JunkGroup,
    refreshKey: String,
    onToggle: () -> Unit,
    showUsageAccessDialog: MutableState<Boolean>,
) {
    val item = scanState.cache
    // With no keys, remember keeps the StateSetter from the first composition. A different dialog
    // state passed later is not picked up.
    val onScanCache = remember { StateSetter(2, showUsageAccessDialog) }
    val scanOver = scanState.scanOver

    ScanPanel(
        group = item,
        refreshKey = refreshKey,
        defaultIcon = R.mipmap.scan_cache_icon,
        canScanCache = scanOver,
        isCache = true,
        onToggle = onToggle,
        onScanCache = onScanCache
    )
}
