package app.ads

import android.content.SharedPreferences
import app.action.ServiceProvider
import java.util.UUID

/** The app's settings, kept in its SharedPreferences; remote settings overwrite them. */
object AppConfig {

    val preferences: SharedPreferences
        get() = ServiceProvider(16).invoke() as SharedPreferences

    private var distinctId by PreferenceDelegate(preferences, "distinctId", "")

    /** Base64 of the JSON `{logTag: ["id;type", ...]}` that lists the ad ids of each unit. */
    var idsConfig by PreferenceDelegate(preferences, "idsConfig", "")
    var afStatus by PreferenceDelegate(preferences, "afStatus", "")
    var flagValue by PreferenceDelegate(preferences, "flagValue", "1")
    var showNotice by PreferenceDelegate(preferences, "showNotice", true)
    var showRate by PreferenceDelegate(preferences, "showRate", true)
    var enterStorage by PreferenceDelegate(preferences, "enterStorage", false)
    var showCount by PreferenceDelegate(preferences, "showCount", 0)
    var clickCount by PreferenceDelegate(preferences, "clickCount", 0)

    fun getOrCreateDistinctId(): String {
        if (distinctId.isEmpty()) distinctId = UUID.randomUUID().toString()
        return distinctId
    }
}
