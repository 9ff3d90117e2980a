package app.action

import android.content.Context
import android.hardware.camera2.CameraManager
import se.ma.sm.repository.HtRepository
import kotlin.text.CharDirectionality

/**
 * Maps an id to a value produced on each call. Ids 0–8 give Unit, ids 12–14 append a suffix to the
 * package name, and any id outside 0–17 gives CharDirectionality entries keyed by value.
 */
class ServiceProvider(val id: Int) : () -> Any {

    override fun invoke(): Any {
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
            9 -> HtRepository.createClient()
            10 -> HtRepository.getStorageIdStatic()
            11 -> HtRepository()
            12 -> AppUtils.get().packageName + ".storage.service"
            13 -> AppUtils.get().packageName + ".storage.pull"
            14 -> AppUtils.get().packageName + ".storage.light"
            15 -> AppUtils.get().getSystemService(Context.CAMERA_SERVICE) as CameraManager
            16 -> AppUtils.get().getSharedPreferences(AppUtils.get().packageName, Context.MODE_PRIVATE)
            // Id 17 never returns; it always throws IllegalStateException.
            17 -> error("CompositionLocal LocalLifecycleOwner not present")
            else -> CharDirectionality.entries.associateBy { it.value }
        }
    }
}
