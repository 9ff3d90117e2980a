/*
 * Serves as the callback for either a checkbox change or a permission request result, set by which
 * constructor was used. Kind 0 expects a Boolean result, the other kinds a map from permission
 * name to granted flag. Every other kind decides success by asking hasStoragePermission rather
 * than the map, then calls onGranted or, per denied permission, may open the app details settings.
 */
package app.clean.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf

import app.action.AppUtils
import app.ads.Telemetry
import app.storage.BaseActivity
import app.storage.hasStoragePermission

import se.ma.sm.mvvm.loading.LauncherActivity

/**
 * Kind 0 toggles a file item and refreshes the group's "any checked" state;
 * the other kinds handle the result of a storage permission request.
 */
class PermissionCallback : (Any) -> Unit {
    /**
     * 0 for the checkbox constructor; the permission constructor accepts any value, and every
     * value other than 0 and 1 takes the else branch.
     */
    private val kind: Int
    private val subject: Any
    private val provider: Any
    private val callback: () -> Unit
    /**
     * Either the checked-state holder or the onPermissionFalse function, cast per kind in invoke.
     */
    private val consumer: Any

    constructor(
        item: FileItem,
        group: Item,
        onChecked: () -> Unit,
        checked: MutableState<Boolean>,
    ) {
        kind = 0
        subject = item
        provider = group
        callback = onChecked
        consumer = checked
    }

    constructor(
        onGranted: () -> Unit,
        activity: BaseActivity,
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        onPermissionFalse: () -> Unit,
        kind: Int,
    ) {
        this.kind = kind
        callback = onGranted
        subject = activity
        provider = launcher
        consumer = onPermissionFalse
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any) {
        when (kind) {
            0 -> {
                (subject as FileItem).checked = result as Boolean
                (consumer as MutableState<Boolean>).value = (provider as Item).items.any { it.checked }
                // onChecked runs after both writes, so it sees the new state. Example: with items
                // a and b both checked, unchecking a leaves the state true; unchecking b too makes
                // it false. An empty list gives false.
                callback()
            }

            1 -> {
                val permissions = result as Map<String, Boolean>
                // The map is read only when access is still missing.
                if (AppUtils.getApp().hasStoragePermission()) {
                    callback()
                    Telemetry.logScene(
                        "smqoa11" to bundleOf("smae" to "1")
                    )
                } else {
                    permissions
                        .filterValues { !it }
                        .keys.forEach { permission ->
                            val activity = subject as BaseActivity
                            // For each denied permission with no rationale to show, the settings
                            // screen is launched and onPermissionFalse called once; two such
                            // denials launch it twice and call onPermissionFalse twice. Denials
                            // with a rationale get neither.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                    data = Uri.fromParts("package", activity.packageName, null)
                                }
                                (provider as ManagedActivityResultLauncher<Intent, ActivityResult>).launch(intent)
                                (consumer as Function0<*>).invoke()
                            }
                        }
                    // Logged with smae 2 even when no settings screen was opened.
                    Telemetry.logScene(
                        "smqoa11" to bundleOf("smae" to "2")
                    )
                }
            }

            else -> {
                val permissions = result as Map<String, Boolean>
                if (AppUtils.getApp().hasStoragePermission()) {
                    callback()
                    Telemetry.logScene(
                        "smqoa11" to bundleOf("smae" to "1")
                    )
                } else {
                    permissions
                        .filterValues { !it }
                        .keys.forEach { permission ->
                            val activity = subject as LauncherActivity
                            // Same steps as kind 1, but the activity must be a LauncherActivity.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                    data = Uri.fromParts("package", activity.packageName, null)
                                }
                                (provider as ManagedActivityResultLauncher<Intent, ActivityResult>).launch(intent)
                                (consumer as Function0<*>).invoke()
                            }
                        }
                    Telemetry.logScene(
                        "smqoa11" to bundleOf("smae" to "2")
                    )
                }
            }
        }
    }
}
