package app.clean.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Item(
    @StringRes val nameRes: Int,
    @DrawableRes val iconRes: Int,
    var items: List<FileItem> = emptyList(),
    var scanned: Boolean = false,
    var checked: Boolean = true,
    var totalSize: Long = 0L,
) {
    /**
     * Stores totalSize as given; it is not summed from items here.
     */
    fun applyScanResult(totalSize : Long, list: List<FileItem>) {
        this.items = list
        this.scanned = true
        this.totalSize = totalSize
    }
}
