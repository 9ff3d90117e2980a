/*
 * Fills a LazyListScope with the scan result rows in a fixed order: an optional memory row, the
 * cache row, ScanItemContent kinds 1 to 6, then a spacer. Every row reads the same scanState,
 * refreshKey and onToggle given to the constructor, so a different value needs a new builder. With
 * memorySize 0 the list has 8 rows; with any positive size it has 9.
 */
package app.clean.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/**
 * Holds its arguments only to hand them to the rows it adds; memorySize is read only to decide on
 * the first row.
 */
class LazyListBuilder(
    private val memorySize: Long,
    private val scanState: JunkGroup,
    private val refreshKey: String,
    private val onToggle: () -> Unit,
    private val showUsageAccessDialog: MutableState<Boolean>,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // The memory row appears only when memorySize is positive; zero or negative leaves it out.
        // Keys are null, so rows are identified by position, and this row shifts every later index
        // by one.
        if (memorySize > 0) {
            scope.item(
                contentType = null,
                key = null,
                content = {
                    ScanItemContent(
                        0,
                        scanState,
                        refreshKey,
                        onToggle
                    )
                }
            )
        }

        // The cache row is the only one given the showUsageAccessDialog state.
        scope.item(
            contentType = null,
            key = null,
            content = {
                CacheItemContent(
                    scanState,
                    refreshKey,
                    onToggle,
                    showUsageAccessDialog
                )
            }
        )

        // Kinds 1 to 5 follow the cache row in ascending order; their order here, not the kind
        // numbers, sets the on-screen order.
        scope.item(
            contentType = null,
            key = null,
            content = {
                ScanItemContent(
                    1,
                    scanState,
                    refreshKey,
                    onToggle
                )
            }
        )

        scope.item(
            contentType = null,
            key = null,
            content = {
                ScanItemContent(
                    2,
                    scanState,
                    refreshKey,
                    onToggle
                )
            }
        )

        scope.item(
            contentType = null,
            key = null,
            content = {
                ScanItemContent(
                    3,
                    scanState,
                    refreshKey,
                    onToggle
                )
            }
        )

        scope.item(
            contentType = null,
            key = null,
            content = {
                ScanItemContent(
                    4,
                    scanState,
                    refreshKey,
                    onToggle
                )
            }
        )

        scope.item(
            contentType = null,
            key = null,
            content = {
                ScanItemContent(
                    5,
                    scanState,
                    refreshKey,
                    onToggle
                )
            }
        )

        // No branch in ScanItemContent matches 6, so this row comes from its else case, and it is
        // the only call here that reaches it.
        scope.item(
            contentType = null,
            key = null,
            content = {
                ScanItemContent(
                    6,
                    scanState,
                    refreshKey,
                    onToggle
                )
            }
        )

        // The trailing row is the shared SpacerItem object.
        scope.item(null, null) { with(SpacerItem) { invoke() } }
    }
}
