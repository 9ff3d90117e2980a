/*
 * Builds the side drawer as one white Compose column. It holds a close icon, then logo and title
 * images, then three 56 dp rows for rate, mail and privacy policy. Each tappable element uses
 * noRippleClickable. The rate and policy rows delegate to NavigateAction with context, onClose and
 * a selector of 0 or 1. The mail row goes through TrackedAction instead, so the three rows share
 * one layout but not one handler. The caller's paddingValues insets the content while the
 * background still fills the whole panel.
 */
package app.drawer

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.clean.ui.TrackedAction
import app.ui.common.noRippleClickable
import com.storage.master.file.clearpro.R

/**
 * A drawer panel that takes 82% of the width and the full height. Every row calls onClose when
 * tapped, after opening the rate screen, the feedback mail or the privacy policy.
 */
@Composable
fun MenuDrawerContent(
    paddingValues: PaddingValues,
    onClose: () -> Unit,
    context: Context,
) {
    // On a 400 dp wide screen, 0.82 gives about 328 dp. Padding comes after background in the
    // chain, so the white also covers the padded area.
    Column(
        modifier = Modifier
            .fillMaxWidth(0.82f)
            .fillMaxHeight()
            .background(Color.White, RectangleShape)
            .padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The close icon is the one element that calls onClose itself rather than through an
        // action object.
        Image(
            painter = painterResource(id = R.mipmap.menu_close),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 16.dp, top = 32.dp)
                .noRippleClickable(true) {
                    onClose()
                }
        )
        Image(
            painter = painterResource(id = R.mipmap.menu_logo),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 24.dp, top = 56.dp)
        )
        Image(
            painter = painterResource(id = R.mipmap.menu_title),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 24.dp, top = 12.dp)
        )
        // Only this first row has the 32 dp top gap that separates the list from the title image.
        // The next two rows stack directly beneath it.
        Row(
            modifier = Modifier
                .padding(top = 32.dp)
                .fillMaxWidth(1.0f)
                .height(56.dp)
                .noRippleClickable(true) {
                    // The rate screen starts before the drawer callback runs. The intent passes
                    // "0" under "smae", while RateFromIntentAction forwards the launch extra under
                    // the same key.
                    NavigateAction(context, onClose, 0).invoke()
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A start padding of 24 dp matches the logo and title images, so the icons line up
            // with them.
            Image(
                painter = painterResource(R.mipmap.menu_rate),
                contentDescription = "",
                modifier = Modifier.padding(start = 24.dp, end = 8.dp)
            )
            // weight(1f) gives the label all leftover width, which pushes the arrow to the row's
            // end.
            Text(
                text = stringResource(R.string.title_rate),
                modifier = Modifier.weight(1f),
                color = Color(0xFF153725),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            // The same arrow image ends all three rows, 20 dp from the edge.
            Image(
                painter = painterResource(R.mipmap.arrow_right),
                contentDescription = "",
                modifier = Modifier.padding(end = 20.dp)
            )
        }
        // This row passes 5 to TrackedAction and hands onClose along, instead of building a
        // NavigateAction.
        Row(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .height(56.dp)
                .noRippleClickable(true) {
                    TrackedAction(onClose, 5).invoke()
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(R.mipmap.menu_mail),
                contentDescription = "",
                modifier = Modifier.padding(start = 24.dp, end = 8.dp)
            )
            Text(
                text = stringResource(R.string.title_mail),
                modifier = Modifier.weight(1f),
                color = Color(0xFF153725),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            Image(
                painter = painterResource(R.mipmap.arrow_right),
                contentDescription = "",
                modifier = Modifier.padding(end = 20.dp)
            )
        }
        // Uses the same NavigateAction as the rate row, with 1 in place of 0 to choose the policy
        // destination.
        Row(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .height(56.dp)
                .noRippleClickable(true) {
                    NavigateAction(context, onClose, 1).invoke()
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(R.mipmap.menu_privacy),
                contentDescription = "",
                modifier = Modifier.padding(start = 24.dp, end = 8.dp)
            )
            Text(
                text = stringResource(R.string.title_policy),
                modifier = Modifier.weight(1f),
                color = Color(0xFF153725),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            Image(
                painter = painterResource(R.mipmap.arrow_right),
                contentDescription = "",
                modifier = Modifier.padding(end = 20.dp)
            )
        }
    }
}
