package app.ads

import app.clean.ui.DirPathFilter
import java.io.File

class AdsFileCollector(
    private val checker: DirPathFilter,
    private val collected: ArrayList<String>
) : suspend (File) -> Boolean {
    override suspend fun invoke(f: File): Boolean {
        checker(f.absolutePath)
        if (f.name.contains("ads") || f.name.contains("adver")) {
            collected.add(f.absolutePath)
            return true
        }
        return false
    }
}
