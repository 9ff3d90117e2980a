/*
 * Opens the given DrawerState, suspending until the open animation finishes. The scope argument is
 * never used.
 */
package app.drawer

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope

class OpenDrawerTask(private val drawerState: DrawerState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        drawerState.open()
    }
}
