package app.ads

import app.clean.ui.DirPathFilter
import java.io.File

class AdsFileAdder(
    private val checker: DirPathFilter,
    private val collected: ArrayList<String>
) : suspend (File) -> Unit {
    override suspend fun invoke(f: File) {
        checker(f.absolutePath)
        if (f.name.contains("ads")) {
            collected.add(f.absolutePath)
        } else if (f.name.contains("adver")) {
            collected.add(f.absolutePath)
        }
    }
}
