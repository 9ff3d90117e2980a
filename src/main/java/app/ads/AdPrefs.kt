package app.ads

/** The limits of the daily clean notice (times in minutes, cleanShow2 in ms). */
class AdPrefs private constructor() {
    var cleanInstall by PreferenceDelegate(AppConfig.preferences, "cleanInstall", 30L)
    var commonSpace by PreferenceDelegate(AppConfig.preferences, "commonSpace", 30L)
    var cleanSpace by PreferenceDelegate(AppConfig.preferences, "cleanSpace", 60L)
    var cleanShow2 by PreferenceDelegate(AppConfig.preferences, "cleanShow2", 0L)
    var cleanTotal2 by PreferenceDelegate(AppConfig.preferences, "cleanTotal2", 0)
    var cleanMax2 by PreferenceDelegate(AppConfig.preferences, "cleanMax2", 3)

    companion object {
        val instance by lazy { AdPrefs() }
    }
}
