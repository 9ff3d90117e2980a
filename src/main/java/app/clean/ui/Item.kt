package app.clean.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Item(
    @StringRes val name: Int,
    @DrawableRes val icon: Int,
    var list: List<FileItem> = emptyList(),
    var scanOver: Boolean = false,
    var checked: Boolean = true,
    var totalSize: Long = 0L,
) {
    /**
     * Stores totalSize as given; it is not summed from list here.
     */
    fun applyScanResult(totalSize : Long, list: List<FileItem>) {
        this.list = list
        this.scanOver = true
        this.totalSize = totalSize
    }
}
