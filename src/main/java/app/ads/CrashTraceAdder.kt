/*
 * Passes each visited file's absolute path to the callback, then appends it to the shared list
 * when its name contains "traces" or "crash".
 */
package app.ads

import app.clean.ui.MessageUpdateLambda
import java.io.File

class CrashTraceAdder(
    private val callback: MessageUpdateLambda,
    private val collected: ArrayList<String>
) : suspend (File) -> Unit {
    override suspend fun invoke(file: File) {
        callback(file.absolutePath)
        // The else-if means a name like "crash_traces.txt", which matches both strings, is added
        // only once.
        if (file.name.contains("traces")) {
            collected.add(file.absolutePath)
        } else if (file.name.contains("crash")) {
            collected.add(file.absolutePath)
        }
    }
}
