/*
 * Passes each visited file's absolute path to the callback, then appends it to the shared list
 * when its name contains "ads" or "adver".
 */
package app.ads

import app.clean.ui.DirPathFilter
import java.io.File

class AdsFileAdder(
    private val callback: DirPathFilter,
    private val collected: ArrayList<String>
) : suspend (File) -> Unit {
    override suspend fun invoke(file: File) {
        callback(file.absolutePath)
        // Case-sensitive substring match; the else branch means a name containing both strings is
        // added only once.
        if (file.name.contains("ads")) {
            collected.add(file.absolutePath)
        } else if (file.name.contains("adver")) {
            collected.add(file.absolutePath)
        }
    }
}
