/*
 * Draws the result screen after cleaning: a full-screen background, a back button, a picture
 * chosen by whether any junk was found, and either a fixed empty-result message or the formatted
 * size followed by the cleared label. Only the constructor's junk size drives these choices, and
 * it is compared with zero in two separate places, once for the picture and once for the text.
 */
package app.clean.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage.formatFileSize
import app.ui.common.BackButton
import com.storage.master.file.clearpro.R

class CleanResultContent(private val junkSize: Long) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Image and Column are emitted directly with no wrapper, so how they stack depends on the
        // layout that calls invoke. The image ignores paddingValues while the column honours them.
        Image(
            painter = painterResource(id = R.mipmap.clean_bg),
            modifier = Modifier.fillMaxSize(),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The column aligns its children to Start, so the back button stays at the left while
            // later children opt into centring one by one.
            BackButton()

            Image(
                painter = painterResource(id = if (junkSize == 0L) R.mipmap.no_junk else R.mipmap.has_junk),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 95.dp)
                    .size(254.dp),
                contentDescription = null
            )
            if (junkSize == 0L) {
                Text(
                    text = stringResource(id = R.string.clean_empty_result),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 36.dp),
                    style = TextStyle(
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        fontSize = 20.sp,
                    )
                )
            } else {
                // The space is part of the first append, so the formatted size and the cleared
                // label never run together.
                val annotatedString = buildAnnotatedString {
                    append("${formatFileSize(2, junkSize)} ")
                    append(stringResource(id = R.string.clean_cleared))
                }

                // This text is not aligned itself; it fills the width and centres its characters
                // with TextAlign.Center instead.
                Text(
                    text = annotatedString,
                    modifier = Modifier
                        .padding(top = 78.dp)
                        .fillMaxWidth(),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Medium,
                    )
                )
            }
        }
    }
}
