/*
 * File filter that rejects every file by returning false, without reporting any path.
 */
package app.ads

import java.io.File

class NoopFileFilter : suspend (File) -> Boolean {
    override suspend fun invoke(file: File): Boolean = false
}
