/*
 * Reports each visited path to callback, then records it in results and returns true when the name
 * contains "temp" or "tmp", matched case-sensitively.
 */
package app.ads

import app.clean.ui.StatusUpdateLambda
import java.io.File

class TempFileFilter(
    private val callback: StatusUpdateLambda,
    private val results: ArrayList<String>
) {
    suspend fun accept(file: File): Boolean {
        callback(file.absolutePath)
        if (file.name.contains("temp") || file.name.contains("tmp")) {
            results.add(file.absolutePath)
            return true
        }
        return false
    }
}
