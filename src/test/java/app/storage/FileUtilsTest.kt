/*
 * Checks that formatFileSize uses two decimals: 1536 bytes gives 1.50 KB, while exactly 1024 stays
 * in bytes as 1024.00 B.
 */
package app.storage

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileUtilsTest {

    @Test
    fun formatsSizesWithTheUnitsOfTheResources() {
        assertEquals("1.50 KB", formatFileSize(2, 1536))
        assertEquals("1024.00 B", formatFileSize(2, 1024))
    }
}
