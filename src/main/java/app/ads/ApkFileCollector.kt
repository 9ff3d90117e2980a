/*
 * Reports each file's absolute path through the callback and collects the paths of files whose
 * extension is exactly "apk".
 */
package app.ads

import app.clean.ui.PathUpdateLambda
import java.io.File

class ApkFileCollector(
    private val callback: PathUpdateLambda,
    private val collected: ArrayList<String>
) : suspend (File) -> Unit {
    override suspend fun invoke(file: File) {
        callback(file.absolutePath)
        // extension is the text after the last dot, compared case-sensitively, so "game.APK" is
        // not collected.
        if (file.extension == "apk") {
            collected.add(file.absolutePath)
        }
    }
}
