/*
 * Reports each file's absolute path through the callback, records it when its name contains
 * "traces" or "crash", and returns whether it matched.
 */
package app.ads

import app.clean.ui.MessageUpdateLambda
import java.io.File

class CrashTraceCollector(
    private val callback: MessageUpdateLambda,
    private val collected: ArrayList<String>
) : suspend (File) -> Boolean {
    override suspend fun invoke(file: File): Boolean {
        callback(file.absolutePath)
        if (file.name.contains("traces") || file.name.contains("crash")) {
            collected.add(file.absolutePath)
            return true
        }
        // Unmatched files are still reported through the callback but are not recorded.
        return false
    }
}
