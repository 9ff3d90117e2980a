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
    memoryItem: JunkGroup,
    group: String,
    timeout: () -> Unit,
    checked: MutableState<Boolean>,
) {
    val item = memoryItem.cache
    // With no keys, remember keeps the StateSetter from the first composition. A different checked
    // state passed later is not picked up.
    val sub = remember { StateSetter(2, checked) }
    val destroy = memoryItem.scanOver

    ScanPanel(
        group = item,
        refreshKey = group,
        defaultIcon = R.mipmap.scan_cache_icon,
        canScanCache = destroy,
        isCache = true,
        onToggle = timeout,
        onScanCache = sub
    )
}
