/*
 * Recomputes the selection total for the cleaning screen. It sums the length of every checked
 * FileItem across the seven file categories, adds memory's totalSize when memory is checked and
 * scanned, and writes cleanSize and isCleanEnabled into uiState in one update. For file categories
 * only the per-file flags count, and the Item-level checked flag is not read. It should run after
 * any selection change so both values stay current.
 */
package app.clean.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class SizeRecalcLambda(private val viewModel: ItemViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.uiState
        // For example, checked cache files of 100 and 50 plus an unchecked apk file of 30 give
        // size 150 and enable true.
        var size = 0L
        // Turns true at the first checked file, even one of length zero, so it reflects selection,
        // not size.
        var enable = false
        state.value.cache.items.forEach {
            if (it.checked) {
                size += it.length
                enable = true
            }
        }
        state.value.ad.items.forEach {
            if (it.checked) {
                size += it.length
                enable = true
            }
        }
        state.value.apk.items.forEach {
            if (it.checked) {
                size += it.length
                enable = true
            }
        }
        state.value.residual.items.forEach {
            if (it.checked) {
                size += it.length
                enable = true
            }
        }
        state.value.temp.items.forEach {
            if (it.checked) {
                size += it.length
                enable = true
            }
        }
        state.value.crash.items.forEach {
            if (it.checked) {
                size += it.length
                enable = true
            }
        }
        state.value.empty.items.forEach {
            if (it.checked) {
                size += it.length
                enable = true
            }
        }
        val memory = state.value.memory
        // Memory counts as one unit by its own flag, not per file, and only once scanned (its row
        // shows only then).
        if (memory.checked && memory.scanned) {
            size += memory.totalSize
            enable = true
        }
        // update retries against the latest value, so other fields changed meanwhile are kept.
        // With nothing checked, it writes 0 and false.
        state.update { it.copy(cleanSize = size, isCleanEnabled = enable) }
    }
}
