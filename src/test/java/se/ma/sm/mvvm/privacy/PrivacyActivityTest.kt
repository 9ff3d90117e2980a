/*
 * Renders PrivacyActivity and reads its semantics texts: the title, then the policy as an
 * AnnotatedString. The policy text must have its strong tags removed, and its bold spans must
 * cover exactly the five numbered headings. Tapping the first clickable node must finish the
 * activity.
 */
package se.ma.sm.mvvm.privacy

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.font.FontWeight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testutil.closeScreens
import testutil.semanticsNodes
import testutil.tapClickable

@RunWith(RobolectricTestRunner::class)
class PrivacyActivityTest {
    @Test
    fun policyShowsEverySecondStrongPartBoldAndTheBackIconCloses() {
        val controller = Robolectric.buildActivity(PrivacyActivity::class.java).setup()
        val privacy = controller.get()
        // Flattens each node's text list in tree order, so index 0 is the bar title and index 1
        // the policy.
        val texts = semanticsNodes(privacy).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
        assertEquals("Privacy Policy", texts[0].text)
        val policy = texts[1]
        assertTrue(policy.text.startsWith("This privacy policy explains") && "<strong>" !in policy.text)
        // Maps each bold span back to the substring its start and end cover.
        val bold = policy.spanStyles.filter { it.item.fontWeight == FontWeight.Bold }.map { policy.text.substring(it.start, it.end) }
        assertEquals(listOf("1. Information the app reads", "2. Usage statistics", "3. Advertising", "4. Permissions",
            "5. Contact us"), bold)
        // The first clickable node is the back icon.
        assertTrue(tapClickable(privacy, 1))
        assertTrue(privacy.isFinishing)
        closeScreens(listOf(controller))
    }
}
