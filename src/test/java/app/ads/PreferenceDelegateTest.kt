/*
 * Checks that PreferenceDelegate backs a property with a SharedPreferences key. A read gives the
 * default until a value is written, and a write lands in the preferences under the same key. A
 * second holder sees the stored values, so nothing is kept in the delegate itself. String, Int,
 * Boolean, Float and Long are kept; a Double property throws IllegalArgumentException on both read
 * and write.
 */
package app.ads

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceDelegateTest {

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("delegate", Context.MODE_PRIVATE)

    private inner class Holder {
        var text by PreferenceDelegate(prefs, "text", "a")
        var number by PreferenceDelegate(prefs, "number", 1)
        var flag by PreferenceDelegate(prefs, "flag", false)
        var ratio by PreferenceDelegate(prefs, "ratio", 0.5f)
        var time by PreferenceDelegate(prefs, "time", 2L)
        // SharedPreferences has no Double type, and the refusal test relies on this property.
        var other by PreferenceDelegate(prefs, "other", 1.5)
    }

    @Test
    fun keepsEachSupportedTypeInThePreferences() {
        val holder = Holder()
        assertEquals("a", holder.text)
        holder.text = "b"
        holder.number = 7
        holder.flag = true
        holder.ratio = 2.5f
        holder.time = 9L
        assertEquals("b", prefs.getString("text", null))
        assertEquals(7, prefs.getInt("number", 0))
        assertEquals(true, prefs.getBoolean("flag", false))
        assertEquals(2.5f, prefs.getFloat("ratio", 0f))
        assertEquals(9L, prefs.getLong("time", 0L))
        assertEquals(7, Holder().number)
    }

    @Test
    fun refusesAnotherType() {
        val holder = Holder()
        assertThrows(IllegalArgumentException::class.java) { holder.other }
        assertThrows(IllegalArgumentException::class.java) { holder.other = 2.0 }
    }
}
