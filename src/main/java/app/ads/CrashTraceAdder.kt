package app.ads

import app.clean.ui.MessageUpdateLambda
import java.io.File

class CrashTraceAdder(
    private val checker: MessageUpdateLambda,
    private val collected: ArrayList<String>
) : suspend (File) -> Unit {
    override suspend fun invoke(f: File) {
        checker(f.absolutePath)
        if (f.name.contains("traces")) {
            collected.add(f.absolutePath)
        } else if (f.name.contains("crash")) {
            collected.add(f.absolutePath)
        }
    }
}
