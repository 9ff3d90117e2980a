package app.ads

import android.hardware.camera2.CameraManager

/**
 * Keeps the last torch state that the camera service reported.
 */
class TorchStateCallback : CameraManager.TorchCallback() {

    var isTorchOn = false

    override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
        isTorchOn = enabled
    }
}
