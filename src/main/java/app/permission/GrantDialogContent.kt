/*
 * Draws the usage-access request as a white card pinned to the bottom of a full-screen box, with
 * an icon, a centered message and two equal pill buttons. The composable keeps no state. The
 * launcher, scope, context and activity all come from showUsageAccessDialog and are only passed on
 * to CacheClearAction when Go is tapped. Cancel wraps the caller's close callback in TrackedAction
 * and runs it at once.
 */
package app.permission

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.clean.ui.CacheClearAction
import app.clean.ui.TrackedAction
import app.storage.BaseActivity
import app.ui.common.noRippleClickable
import com.storage.master.file.clearpro.R
import kotlinx.coroutines.CoroutineScope

/**
 * Card asking for usage access. Cancel calls onCancel and logs it, and Go passes the launcher on so its
 * result callback can run.
 */
@Composable
internal fun GrantDialogContent(onCancel: () -> Unit, usageAccessLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>, context: Context, scope: CoroutineScope, activity: BaseActivity) {
    // Filling the whole dialog window is what lets the card align to BottomCenter instead of
    // sitting where the dialog would place it.
    Box (modifier = Modifier.fillMaxSize()){
        // Padding comes before background, so the 20 dp margin stays transparent and the white
        // rounded fill starts inside it.
        Column(modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(20.dp)
            .background(Color.White, shape = RoundedCornerShape(16.dp))
        ) {
            // A null content description marks the icon as decorative for accessibility services.
            Image(painterResource(id = R.mipmap.usage_ic), contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 24.dp)
                    .size(88.dp, 64.dp)
            )
            Text(
                text = stringResource(R.string.grant_cache),
                style = TextStyle(
                    color = Color(0xFF153725),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier
                    .padding(start = 20.dp, top = 8.dp, end = 20.dp)
                    .fillMaxWidth()
            )
            Row (modifier = Modifier
                .padding(start = 18.dp, top = 20.dp, end = 18.dp, bottom = 20.dp)
                .fillMaxWidth()
            ){
                // Both buttons take weight 1f, so they split what is left after the row padding
                // and spacer; in a 320 dp wide row each gets (320 - 36 - 8) / 2 = 138 dp.
                Box(modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                    .border(1.dp, Color(0xFFBCBCBC), RoundedCornerShape(24.dp))
                    .noRippleClickable(true, { TrackedAction(onCancel, 2).invoke() })){
                    // The 24 dp corner radius is half the 48 dp height, so each button's ends are
                    // fully rounded.
                    Text(text = stringResource(R.string.cancel), modifier = Modifier.align(Alignment.Center), style = TextStyle(color = Color(0xFF626976), fontSize = 16.sp, fontWeight = FontWeight.SemiBold) )
                }
                Spacer(modifier = Modifier.width(8.dp))
                // A new CacheClearAction is built on each tap and invoked right away, so nothing
                // from an earlier tap is reused.
                Box(modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                    .background(Color(0xFF2265F7), RoundedCornerShape(24.dp))
                    .noRippleClickable(true, {
                        // CacheClearAction kind 2 opens the usage-access settings through the
                        // launcher parameter usageAccessLauncher and polls for the grant.
                        CacheClearAction(usageAccessLauncher, scope, context, activity)()
                    })){
                    Text(text = stringResource(R.string.go), modifier = Modifier.align(Alignment.Center), style = TextStyle(color = Color(0xFFFCFCFC), fontSize = 16.sp, fontWeight = FontWeight.SemiBold) )
                }
            }
        }
    }
}
