/*
 * Backs a delegated property with one SharedPreferences key. The runtime type of defaultValue
 * picks the getter, and the type of the assigned value picks the putter.
 */
package app.ads

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PreferenceDelegate<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: T
) : ReadWriteProperty<Any, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        // The type of defaultValue drives the choice, so a null default or an unsupported type
        // such as Double throws on read.
        return when (defaultValue) {
            is String -> preferences.getString(key, defaultValue) as T
            is Int -> preferences.getInt(key, defaultValue) as T
            is Boolean -> preferences.getBoolean(key, defaultValue) as T
            is Float -> preferences.getFloat(key, defaultValue) as T
            is Long -> preferences.getLong(key, defaultValue) as T
            else -> throw IllegalArgumentException("")
        }
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        // With commit = false the change is applied asynchronously. An unsupported type throws
        // inside the block, before anything is written.
        preferences.edit(commit = false) {

            when (value) {
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                is Long -> putLong(key, value)
                else -> throw IllegalArgumentException("")
            }
        }
    }
}
