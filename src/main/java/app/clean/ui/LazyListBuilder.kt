package app.clean.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/**
 * Builds the scan list in a fixed order: an optional memory row, cache, ad, apk, residual, temp,
 * crash, empty, then a shared final row.
 */
class LazyListBuilder(
    private val onTimeout: Long,
    private val memoryItem: JunkGroup,
    private val group: String,
    private val timeout: () -> Unit,
    private val checked: MutableState<Boolean>,
) : (LazyListScope) -> Unit {

    override fun invoke(p1: LazyListScope) {
        // The memory row appears only when onTimeout is positive; zero or negative leaves it out.
        // Keys are null, so rows are identified by position, and this row shifts every later index
        // by one.
        if (onTimeout > 0) {
            p1.item(
                contentType = null,
                key = null,
                content = {
                    ScanItemContent(
                        0,
                        memoryItem,
                        group,
                        timeout
                    )
                }
            )
        }

        // The cache row is the only one given the checked state.
        p1.item(
            contentType = null,
            key = null,
            content = {
                CacheItemContent(
                    memoryItem,
                    group,
                    timeout,
                    checked
                )
            }
        )

        // Kinds 1 to 6 select ad, apk, residual, temp, crash and empty in ScanItemContent.
        p1.item(
            contentType = null,
            key = null,
            content = {
                ScanItemContent(
                    1,
                    memoryItem,
                    group,
                    timeout
                )
            }
        )

        p1.item(
            contentType = null,
            key = null,
            content = {
                ScanItemContent(
                    2,
                    memoryItem,
                    group,
                    timeout
                )
            }
        )

        p1.item(
            contentType = null,
            key = null,
            content = {
                ScanItemContent(
                    3,
                    memoryItem,
                    group,
                    timeout
                )
            }
        )

        p1.item(
            contentType = null,
            key = null,
            content = {
                ScanItemContent(
                    4,
                    memoryItem,
                    group,
                    timeout
                )
            }
        )

        p1.item(
            contentType = null,
            key = null,
            content = {
                ScanItemContent(
                    5,
                    memoryItem,
                    group,
                    timeout
                )
            }
        )

        p1.item(
            contentType = null,
            key = null,
            content = {
                ScanItemContent(
                    6,
                    memoryItem,
                    group,
                    timeout
                )
            }
        )

        // The trailing row is the shared SpacerItem object.
        p1.item(null, null) { with(SpacerItem) { invoke() } }
    }
}
