/*
 * Draws the permission prompt as a white rounded card pinned to the bottom of a full-screen box,
 * with a title, an explanation, an all-files-access row and two equal pill buttons. Cancel wraps
 * onCancel in a TrackedAction and invokes it at once. Open builds a StorageAccessRequester from
 * onConfirm, both launchers, the result handler and the activity, then invokes it. The launchers
 * and handler are only passed through, so the caller decides what happens when a result arrives.
 */
package app.permission

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import app.clean.ui.CacheClearAction
import app.clean.ui.TrackedAction
import app.storage.BaseActivity
import app.ui.common.noRippleClickable
import com.storage.master.file.clearpro.R

/**
 * Bottom-anchored permission card. Both buttons forward to the callbacks passed in (each also logs
 * smqoa4); this composable holds no state of its own.
 */
@Composable
internal fun PermissionDialogContent(
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    activity: BaseActivity,
    settingsLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    resultHandler: CacheClearAction,
    permissionsLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
) = Box(
    Modifier
        .fillMaxSize()
) {

    // Colours are kept as Long ARGB literals and turned into Color only where used; the leading FF
    // makes each one fully opaque.
    val textDark = 0xFF232935

    val textMuted = 0xFF626976
    val cancelBorder = 0xFFBCBCBC
    // Fill and label colour of the Open button: a blue pill with near-white text.
    val openBackground = 0xFF2265F7
    val openText = 0xFFFCFCFC

    // Padding comes before background, so the white card is inset 20dp from each side and 22dp
    // from the bottom; reversing the order would paint those margins white as well.
    Column(
        Modifier
            .align(Alignment.BottomCenter)
            .padding(start = 20.dp, end = 20.dp, bottom = 22.dp)
            .background(Color(0xFFFFFFFF), shape = RoundedCornerShape(16.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = stringResource(id = R.string.enable_permissions),
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp).fillMaxWidth(),
            style = TextStyle(color = Color(textDark), fontSize = 18.sp, fontWeight = FontWeight.Bold, lineHeight = 24.sp))
        Text(text = stringResource(id = R.string.enable_device),
            modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp).fillMaxWidth(),
            style = TextStyle(color = Color(textMuted), fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp))

        // Icon and switch have fixed sizes, so the label's weight takes whatever width is left and
        // wraps instead of pushing the switch off the card.
        Row(
            Modifier.padding(start = 20.dp, top = 32.dp, end = 20.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = painterResource(id = R.mipmap.enable_file), contentDescription = null, modifier = Modifier.size(32.dp))
            Text(text = stringResource(id = R.string.all_files_access), modifier = Modifier.padding(start = 8.dp, end = 8.dp).weight(1f, true), style = TextStyle(color = Color(textDark), fontSize = 16.sp, fontWeight = FontWeight.Bold))
            // The switch is a plain image with no click handler; only the two buttons below react
            // to taps.
            Image(painter = painterResource(id = R.mipmap.enable_file_switch), contentDescription = null, modifier = Modifier.size(46.dp, 24.dp))
        }

        Row(
            Modifier.padding(start = 18.dp, top = 32.dp, end = 18.dp, bottom = 20.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both buttons get weight 1f, so after the 8dp spacer each takes half the row; a 24dp
            // corner radius on a 48dp height gives fully round ends. A new TrackedAction is built
            // on each tap.
            Box(Modifier.weight(1f, true).height( 48.dp).border(1.dp, SolidColor(Color(cancelBorder)), RoundedCornerShape(24.dp)).noRippleClickable (true) { TrackedAction(onCancel, 1).invoke() }){
                Text( text = stringResource(id = R.string.cancel),
                    modifier = Modifier.align(Alignment.Center),
                    style = TextStyle(color = Color(textMuted), fontSize = 16.sp, fontWeight = FontWeight.Medium))
            }
            Spacer(modifier = Modifier.width(8.dp))
            // A fresh StorageAccessRequester is built per tap and called immediately; which
            // launcher it fires, if any, is decided inside it, not here.
            Box(Modifier.weight(1f, true).height(48.dp).background(Color(openBackground), RoundedCornerShape(24.dp)).noRippleClickable (true) {
               StorageAccessRequester(onConfirm,settingsLauncher,resultHandler,permissionsLauncher,activity,0)()
            }) {
                Text(
                    text = stringResource(id = R.string.open),
                    modifier = Modifier.align(Alignment.Center),
                    style = TextStyle(
                        color = Color(openText),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }
    }
}
