/*
 * Adds a fixed 150 dp vertical gap; as an extension on LazyItemScope, it can only be invoked from
 * lazy list item content.
 */
package app.clean.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SpacerItem {
    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(Modifier.height(150.dp))
    }
}
