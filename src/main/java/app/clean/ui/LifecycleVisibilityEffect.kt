package app.clean.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.compose.LifecycleStartStopEffectScope

import app.action.AppUtils
import app.storage.hasUsageStatsPermission

/**
 * Runs on each lifecycle start, so returning from settings re-evaluates visibility.
 */
class LifecycleVisibilityEffect(
    private val needsUsageAccess: Boolean,
    private val permissionGranted: Boolean,
    private val onVisibilityChanged: MutableState<Boolean>,
) : (LifecycleStartStopEffectScope) -> Any {

    override fun invoke(p1: LifecycleStartStopEffectScope): Any {
        // True only while usage access is needed, is not yet granted, and permissionGranted is
        // set.
        val visible = needsUsageAccess && !AppUtils.appContext().hasUsageStatsPermission() && permissionGranted
        onVisibilityChanged.value = visible
        return EffectCleanup(0)
    }
}
