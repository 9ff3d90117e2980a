package app.ads

import com.facebook.FacebookSdk
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope

/**
 * The launch block of RemoteConfigFetcher.onComplete: copies the activated remote-config values
 * into the settings, each under the setting's own name (a key that is not there leaves the setting
 * as it is), and gives the Facebook SDK the app id and client token that the config carries.
 */
class FacebookConfigLoader(private val config: FirebaseRemoteConfig) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val keys = config.all.keys
        if ("idsConfig" in keys) AppConfig.idsConfig = config.getString("idsConfig")
        if ("showNotice" in keys) AppConfig.showNotice = config.getBoolean("showNotice")
        if ("showRate" in keys) AppConfig.showRate = config.getBoolean("showRate")
        val prefs = AdPrefs.instance
        if ("cleanInstall" in keys) prefs.cleanInstall = config.getLong("cleanInstall")
        if ("commonSpace" in keys) prefs.commonSpace = config.getLong("commonSpace")
        if ("cleanSpace" in keys) prefs.cleanSpace = config.getLong("cleanSpace")
        if ("cleanMax2" in keys) prefs.cleanMax2 = config.getLong("cleanMax2").toInt()
        if ("totalNew" in keys) Ad.totalNew = config.getLong("totalNew")
        // Only a non-empty id or token is handed on; the SDK keeps its own otherwise.
        val appId = config.getString("facebookAppId")
        if (appId.isNotEmpty()) FacebookSdk.setApplicationId(appId)
        val clientToken = config.getString("facebookClientToken")
        if (clientToken.isNotEmpty()) FacebookSdk.setClientToken(clientToken)
    }
}
