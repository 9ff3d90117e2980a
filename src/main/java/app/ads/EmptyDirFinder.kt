/*
 * Reports each visited path to callback and records it in results when it is a directory whose
 * listing is null or empty and that lies outside the external storage Android folder; it returns
 * true only then.
 */
package app.ads

import android.os.Environment
import app.clean.ui.TextUpdateLambda
import java.io.File

class EmptyDirFinder(
    private val callback: TextUpdateLambda,
    private val results: ArrayList<String>
) {
    suspend fun check(file: File): Boolean {
        callback(file.absolutePath)
        if (file.isDirectory) {
            if (file.listFiles() == null || (file.listFiles()?.size ?: 0) == 0) {
                if (!file.absolutePath.startsWith(Environment.getExternalStorageDirectory().absolutePath + "/Android")) {
                    results.add(file.absolutePath)
                    return true
                }
            }
            return false
        }
        return false
    }
}
