/*
 * When run, writes the fixed targetValue into target; the scope is ignored and nothing suspends.
 */
package app.clean.ui

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

class StateUpdateCoroutine(
    private val targetValue: Boolean,
    private val target: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        target.value = targetValue
    }
}
