package app.ads

import app.clean.ui.MessageUpdateLambda
import java.io.File

class CrashTraceCollector(
    private val checker: MessageUpdateLambda,
    private val collected: ArrayList<String>
) : suspend (File) -> Boolean {
    override suspend fun invoke(f: File): Boolean {
        checker(f.absolutePath)
        if (f.name.contains("traces") || f.name.contains("crash")) {
            collected.add(f.absolutePath)
            return true
        }
        return false
    }
}
