/*
 * Turns an activity result into a call to onGranted, chosen by kind. Kind 0 trusts the returned
 * result code, kinds 1 to 3 ignore it and ask the app's current permission state instead, and any
 * other kind calls onGranted with no check. The storage kinds also log one telemetry scene per
 * result, named by SDK level and tagged smae 1 when access is held or 2 when it is not.
 */
package app.clean.ui

import android.app.Activity
import android.os.Build

import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf

import app.action.AppUtils
import app.ads.Telemetry
import app.storage.hasStoragePermission
import app.storage.hasUsageStatsPermission

/**
 * kind is fixed at construction, so one instance always takes the same branch.
 */
class ActivityResultCallback2(
    private val onGranted: () -> Unit,
    private val kind: Int,
) : (Any) -> Unit {

    override fun invoke(result: Any) {
        when (kind) {
            0 -> {
                // Only RESULT_OK calls onGranted; a cancelled or any other code does nothing and
                // logs nothing.
                if ((result as ActivityResult).resultCode == Activity.RESULT_OK) {
                    onGranted()
                }
            }

            1 -> {
                // The value is unused, but the cast still throws ClassCastException if result is
                // not an ActivityResult.
                result as ActivityResult
                if (AppUtils.getApp().hasStoragePermission()) {
                    onGranted()
                    // onGranted runs before logging. SDK 30 (Android 11, R) and above logs
                    // smqoa10, lower levels log smqoa11.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Telemetry.logScene(
                            "smqoa10" to bundleOf("smae" to "1")
                        )
                    } else {
                        Telemetry.logScene(
                            "smqoa11" to bundleOf("smae" to "1")
                        )
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Telemetry.logScene(
                            "smqoa10" to bundleOf("smae" to "2")
                        )
                    } else {
                        Telemetry.logScene(
                            "smqoa11" to bundleOf("smae" to "2")
                        )
                    }
                }
            }

            2 -> {
                result as ActivityResult
                // Usage access logs no telemetry in either outcome.
                if (AppUtils.getApp().hasUsageStatsPermission()) {
                    onGranted()
                }
            }

            // Kind 3 runs the same steps as kind 1.
            3 -> {
                result as ActivityResult
                if (AppUtils.getApp().hasStoragePermission()) {
                    onGranted()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Telemetry.logScene(
                            "smqoa10" to bundleOf("smae" to "1")
                        )
                    } else {
                        Telemetry.logScene(
                            "smqoa11" to bundleOf("smae" to "1")
                        )
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Telemetry.logScene(
                            "smqoa10" to bundleOf("smae" to "2")
                        )
                    } else {
                        Telemetry.logScene(
                            "smqoa11" to bundleOf("smae" to "2")
                        )
                    }
                }
            }

            else -> onGranted()
        }
    }
}
