/*
 * Reports each file's absolute path through the callback, adds it to the shared list when its name
 * contains "ads" or "adver", and returns whether it matched.
 */
package app.ads

import app.clean.ui.DirPathFilter
import java.io.File

class AdsFileCollector(
    private val callback: DirPathFilter,
    private val collected: ArrayList<String>
) : suspend (File) -> Boolean {
    override suspend fun invoke(file: File): Boolean {
        callback(file.absolutePath)
        if (file.name.contains("ads") || file.name.contains("adver")) {
            collected.add(file.absolutePath)
            // For example, "adverts.txt" matches "adver", so it is collected and true is returned.
            return true
        }
        return false
    }
}
