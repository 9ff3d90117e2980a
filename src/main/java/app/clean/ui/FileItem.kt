/*
 * One scanned file; checked entries add their length to the clean size.
 */
package app.clean.ui

import android.graphics.drawable.Drawable

data class FileItem(
    val length: Long,
    var name: String,
    val path: String,
    var checked: Boolean = true
) {
    /**
     * These body properties are left out of equals, hashCode and copy.
     */
    var loaded: Boolean = false
    var icon: Drawable? = null
    var description: String = ""
}
