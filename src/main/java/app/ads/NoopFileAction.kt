/*
 * File action that takes a file and does nothing, usable wherever a suspend (File) -> Unit is
 * expected.
 */
package app.ads

import java.io.File

class NoopFileAction : suspend (File) -> Unit {
    override suspend fun invoke(file: File) {}
}
