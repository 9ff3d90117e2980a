package app.ads

import app.clean.ui.PathUpdateLambda
import java.io.File

class ApkFileCollector(
    private val checker: PathUpdateLambda,
    private val collected: ArrayList<String>
) : suspend (File) -> Unit {
    override suspend fun invoke(f: File) {
        checker(f.absolutePath)
        if (f.extension == "apk") {
            collected.add(f.absolutePath)
        }
    }
}
