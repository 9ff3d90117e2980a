package app.drawer

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope

// 在协程中关闭抽屉
class CloseDrawerAction(private val drawerState: DrawerState) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the drawer's close animation finishes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        drawerState.close()
    }
}
