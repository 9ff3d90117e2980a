/*
 * Each time it runs, sets visibleState true only when usage access is needed, the app lacks usage
 * stats permission and permissionGranted holds, else false, then returns DisposeEffect(0).
 */
package app.clean.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult

import app.action.AppUtils
import app.storage.hasUsageStatsPermission

class LifecycleVisibilityEffect(
    private val needsUsageAccess: Boolean,
    private val permissionGranted: Boolean,
    private val visibleState: MutableState<Boolean>,
) : (LifecycleStartStopEffectScope) -> LifecycleStopOrDisposeEffectResult {

    override fun invoke(scope: LifecycleStartStopEffectScope): LifecycleStopOrDisposeEffectResult {
        val visible = needsUsageAccess && !AppUtils.getApp().hasUsageStatsPermission() && permissionGranted
        visibleState.value = visible
        return DisposeEffect(0)
    }
}
