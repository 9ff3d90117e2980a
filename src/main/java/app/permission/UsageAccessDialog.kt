/*
 * Registers the result launcher and a composition-scoped coroutine scope, then, while show is
 * true, hosts GrantDialogContent in a dialog that ignores the platform width limit.
 */
package app.permission

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.storage.BaseActivity

@Composable
fun showUsageAccessDialog(activity: BaseActivity, show: Boolean, onCloseDialog: () -> Unit, onOpenSettings: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Any activity result, including a cancelled one, calls onOpenSettings because the result code is not
    // checked.
    val usageAccessLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
        onOpenSettings()
    }
    if (show){
        LaunchedEffect(Unit) {
        }
        // The empty dismiss handler means back presses and outside taps change nothing, so the
        // dialog stays until the caller passes show as false.
        Dialog(onDismissRequest = { }, properties = DialogProperties(usePlatformDefaultWidth = false)){
            GrantDialogContent(onCloseDialog, usageAccessLauncher, context, scope, activity)
        }
    }
}
