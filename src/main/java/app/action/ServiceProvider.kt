/*
 * Acts as a factory lambda that builds the value chosen by id, creating a new object on every call
 * instead of caching it.
 */
package app.action

import android.content.Context
import android.hardware.camera2.CameraManager
import app.ads.AppConfig
import okhttp3.OkHttpClient
import se.ma.sm.repository.HtRepository
import java.util.concurrent.TimeUnit
import kotlin.text.CharDirectionality

class ServiceProvider(val id: Int) : () -> Any {

    override fun invoke(): Any {
        // Ids 0 to 8 yield Unit; unlisted ids map each CharDirectionality value to its entry.
        return when (id) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            3 -> Unit
            4 -> Unit
            5 -> Unit
            6 -> Unit
            7 -> Unit
            8 -> Unit
            // All three timeouts are five seconds.
            9 -> OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS).build()
            10 -> AppConfig.getOrCreateDistinctId()
            11 -> HtRepository()
            // Names derive from the package name; for example, package a.b yields
            // a.b.storage.service.
            12 -> AppUtils.getApp().packageName + ".storage.service"
            13 -> AppUtils.getApp().packageName + ".storage.pull"
            14 -> AppUtils.getApp().packageName + ".storage.light"
            15 -> AppUtils.getApp().getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // Private preferences file named after the package.
            16 -> AppUtils.getApp().getSharedPreferences(AppUtils.getApp().packageName, Context.MODE_PRIVATE)
            // Id 17 always throws IllegalStateException.
            17 -> error("CompositionLocal LocalLifecycleOwner not present")
            else -> CharDirectionality.entries.associateBy { it.value }
        }
    }
}
