package app.ads

/** Ad revenue and notice state: localTotal in micros, totalNew in hours, noticeShow in ms. */
object Ad {
    var localTotal by PreferenceDelegate(AppConfig.preferences, "localTotal", 0L)
    var totalNew by PreferenceDelegate(AppConfig.preferences, "totalNew", 24L)
    var noticeShow by PreferenceDelegate(AppConfig.preferences, "noticeShow", 0L)
}
