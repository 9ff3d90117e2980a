package app.drawer

import androidx.compose.material3.DrawerState

private class OpenDrawerTask(private val drawerState: DrawerState) {
    /**
     * Suspends until the open animation finishes, so it must run inside a coroutine.
     */
    suspend fun run() {
        drawerState.open()
    }
}
