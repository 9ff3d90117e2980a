/*
 * Adapts a content function into a Compose slot that takes the scaffold's padding, with the layout
 * chosen by mode. When mode is 0 it builds a modal navigation drawer: MenuDrawerContent is the
 * side panel and a StorageDrawerContent is the body, and both get the same remembered drawer state
 * and coroutine scope. In that mode content is cast to a no-argument function. For any other mode
 * it is cast to a composable that takes padding and is called directly, so the caller must pass a
 * function whose shape matches the mode.
 */
package app.drawer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext

// Scaffold 内容包装：mode 为 0 时显示带侧边抽屉的主页，否则直接调用传入的内容
class ScaffoldContent(
    private val content: Function<*>,
    private val mode: Int
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        when(mode) {
            0 -> {
                val context = LocalContext.current
                val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
                val scope = rememberCoroutineScope()
                // Keyed on scope and drawerState, so the same action instance is reused across
                // recompositions and is rebuilt only when either key changes.
                val onClose = remember(scope, drawerState) {
                    DrawerAction(scope, drawerState, 0)
                }
                // With gesturesEnabled true, the drawer can also be swiped open and shut, not only
                // driven by the actions.
                ModalNavigationDrawer(
                    drawerContent = { MenuDrawerContent(paddingValues, onClose, context) },
                    drawerState = drawerState,
                    gesturesEnabled = true,
                    content = { StorageDrawerContent(paddingValues, content as Function0<Unit>, scope, drawerState)() }
                )
            }
            else -> {
                (content as @Composable (PaddingValues) -> Unit)(paddingValues)
            }
        }
    }
}
