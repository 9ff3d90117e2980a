/*
 * Suspend callback that calls Action.scan.show for the activity with "2" and an empty block, but
 * only once the observed state reports scanOver.
 */
package app.clean.ui

import androidx.compose.runtime.State
import app.action.Action
import kotlinx.coroutines.CoroutineScope
import se.ma.sm.mvvm.clean.RbActivity

class AdPromptLambda(
    private val activity: RbActivity,
    private val state: State<JunkGroup>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (state.value.scanOver) {
            Action.scan.show(activity, "2") {}
        }
    }
}
