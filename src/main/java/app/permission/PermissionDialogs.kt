/*
 * Sets up the launchers and handlers the permission prompt needs, then, while show is true, logs a
 * scene once and shows PermissionDialogContent in a Dialog.
 */
package app.permission

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.clean.ui.PermissionCallback
import app.clean.ui.CacheClearAction
import app.storage.BaseActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

object PermissionDialogs {

    @JvmStatic
    @Composable
    fun ShowPermissionDialog(
        activity: BaseActivity,
        show: Boolean,
        onCancel: () -> Unit,
        onConfirm: () -> Unit,
    ) {
        val coroutineScope = rememberCoroutineScope()
        // Mutable holder for a Job, handed to CacheClearAction together with coroutineScope.
        val launchJob = Ref.ObjectRef<Job?>()
        val resultHandler = CacheClearAction(launchJob, coroutineScope, activity, onConfirm, 1)

        // Any return from the started activity calls onConfirm, whatever its result code.
        val settingsLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onConfirm.invoke()
        }
        val permissionsLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            onResult = remember(onConfirm, activity, settingsLauncher, resultHandler) {
                PermissionCallback(onConfirm, activity, settingsLauncher, resultHandler, 1)
            }
        )
        if (show){
            // Runs each time the dialog enters composition, so show turning false and then true
            // logs again.
            LaunchedEffect(Unit) {
                BundleSubmitJob.run()
            }
            Dialog(
                onDismissRequest = { },
                properties = DialogProperties(),
            ) {
                PermissionDialogContent(onCancel, onConfirm, activity, settingsLauncher, resultHandler, permissionsLauncher)
            }
        }
    }
}
