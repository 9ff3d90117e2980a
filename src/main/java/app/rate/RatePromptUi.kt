/*
 * Draws a full-screen rating dialog in Compose: a backdrop, a white card with a header image, text
 * that changes with the chosen star count, a row of five stars, an action button and a close icon.
 * The star count lives in one remembered MutableState that starts at 0 and is read through
 * getRating. Tapping star i writes i into that state, and each recomposition then picks the image,
 * text and button from the value in three bands: 0, 1 to 4, and anything else. Only a nonzero
 * rating gets a button wired to handleRating, which receives the current value. The close icon
 * finishes the host Activity when the context is one.
 */
package app.rate

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.common.noRippleClickable
import com.storage.master.file.clearpro.R

@Composable
fun showRatePrompt(handleRating: (Int) -> Unit) {
    // The context is captured during composition so the close handler can use it later; because of
    // the as? cast, a context that is not an Activity makes the close tap do nothing.
    val context = LocalContext.current
    // remember keeps the chosen rating across recompositions, and 0 means no star has been picked
    // yet; it is not rememberSaveable, so a configuration change resets it to 0.
    val selectedRating = remember {
        mutableStateOf(0)
    }

    // The card sets its own align(Center), so this box's TopStart alignment does not place it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Color(0xCC000000),
                RectangleShape
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Modifier order matters here: padding comes before fillMaxWidth and background, so the
        // white rounded card is the screen width minus 40dp on each side rather than edge to edge.
        Box(
            modifier = Modifier
                .padding(horizontal = 40.dp)
                .align(Alignment.Center)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // The close icon is a sibling of this Column inside the card Box, not a child, so it
            // overlays the card's corner instead of taking a row in the layout.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The value is read once here and reused by the header image and by the button
                // branch below; because the read happens during composition, a star tap recomposes
                // this scope.
                val rating = getRating(selectedRating)
                Image(
                    painter = painterResource(
                        when (rating) {
                            // The else branch catches 5 and any other value outside 0..4; star
                            // taps only ever write 1 to 5, so in practice else means five stars.
                            0 -> R.mipmap.rate_d
                            in 1..4 -> R.mipmap.rate_l
                            else -> R.mipmap.rate_h
                        }
                    ),
                    contentDescription = "",
                    modifier = Modifier.padding(top = 24.dp),
                )

                // The fixed 81dp height keeps the stars and button in place while this block
                // switches between one Text for rating 0 and two Texts for the other bands.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(81.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This uses the same three bands as the header image, so image and text always
                    // agree: 0, then 1 to 4, then everything else.
                    when (getRating(selectedRating)) {
                        0 -> {
                            // The zero-star title is smaller and lighter (14sp Medium) than the
                            // 16sp SemiBold titles of the other bands.
                            Text(
                                text = stringResource(R.string.rate_d_title),
                                modifier = Modifier
                                    .padding(
                                        start = 24.dp,
                                        top = 16.dp,
                                        end = 24.dp
                                    )
                                    .fillMaxWidth(),
                                color = Color(0xFF232935),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 20.sp,
                                textAlign = TextAlign.Center,
                            )
                        }

                        in 1..4 -> {
                            Text(
                                text = stringResource(R.string.rate_s_title),
                                modifier = Modifier
                                    .padding(
                                        start = 24.dp,
                                        top = 16.dp,
                                        end = 24.dp
                                    )
                                    .fillMaxWidth(),
                                color = Color(0xFF232935),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = 20.sp,
                                textAlign = TextAlign.Center,
                            )
                            // The body line sits 8dp under its title in a muted color; the rate_h
                            // band repeats this same layout with its own strings.
                            Text(
                                text = stringResource(id = R.string.rate_s_content),
                                modifier = Modifier
                                    .padding(
                                        start = 24.dp,
                                        top = 8.dp,
                                        end = 24.dp
                                    )
                                    .fillMaxWidth(),
                                color = Color(0xFF626976),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 20.sp,
                                textAlign = TextAlign.Center,
                            )
                        }

                        else -> {
                            Text(
                                text = stringResource(R.string.rate_h_title),
                                modifier = Modifier
                                    .padding(
                                        start = 24.dp,
                                        top = 16.dp,
                                        end = 24.dp
                                    )
                                    .fillMaxWidth(),
                                color = Color(0xFF232935),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                lineHeight = 20.sp,
                                textAlign = TextAlign.Center,
                            )
                            Text(
                                text = stringResource(id = R.string.rate_h_content),
                                modifier = Modifier
                                    .padding(
                                        start = 24.dp,
                                        top = 8.dp,
                                        end = 24.dp
                                    )
                                    .fillMaxWidth(),
                                color = Color(0xFF626976),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 20.sp,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }

                }

                // (1 until 6) yields 1 to 5, and star i is yellow when rating >= i; for example,
                // rating 3 lights stars 1, 2 and 3 and leaves 4 and 5 gray.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(63.dp)
                        .background(
                            Color(0xFFEFF7FA),
                            RectangleShape
                        ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    (1 until 6).forEach { i ->
                        Image(
                            painter = painterResource(
                                if (getRating(selectedRating) >= i) R.mipmap.rate_yellow
                                else R.mipmap.rate_gray
                            ),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(horizontal = 4.dp)
                                .noRippleClickable(true) {
                                    // Setting the state recomposes every scope that read it.
                                    // Tapping the same star again leaves the value unchanged, and
                                    // no star can set it back to 0.
                                    selectedRating.value = i
                                }
                        )
                    }
                }

                // With no star chosen, the button is drawn with a gray border and gray text and
                // has no click handler, so nothing can be submitted until a star is tapped.
                if (rating == 0) {
                    Box(
                        modifier = Modifier
                            .padding(24.dp)
                            .fillMaxWidth()
                            .height(48.dp)
                            .border(
                                1.dp,
                                Color(0xFFE4E4E4),
                                shape = RoundedCornerShape(100.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(id = R.string.rate_d_button),
                            color = Color(0xFFCFCFCF),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                } else {
                    // The active button appears once rating is 1 to 5; its label is rate_s_button
                    // for 1 to 4 and rate_h_button otherwise.
                    Box(
                        modifier = Modifier
                            .padding(24.dp)
                            .fillMaxWidth()
                            .height(48.dp)
                            .background(
                                Color(0xFF2265F7),
                                RoundedCornerShape(24.dp)
                            )
                            .noRippleClickable(true) {
                                // The state's value at tap time is passed, always 1 to 5 because
                                // this branch only exists for nonzero ratings. Nothing here closes
                                // the dialog, so dismissing after a submit is up to handleRating.
                                handleRating(selectedRating.value)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The label re-reads the state instead of using the rating local; after
                        // recomposition both hold the same value.
                        Text(
                            text = stringResource(id = when (getRating(selectedRating)) {
                                in 1..4 -> R.string.rate_s_button
                                else -> R.string.rate_h_button
                            }),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }

            }

            // The icon is declared after the Column in the same Box, so it draws on top of the
            // card at its top-end corner with 4dp inset.
            Image(
                painter = painterResource(R.mipmap.rate_close),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .noRippleClickable(true) {
                        (context as? Activity)?.finish()
                    }
            )


        }
    }

}

/**
 * This is a plain read of state.value; when it is called from a composable, the read subscribes
 * the caller to later changes.
 */
fun getRating(state: MutableState<Int>): Int {
    return state.value
}
