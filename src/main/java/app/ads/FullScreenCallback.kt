package app.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import se.ma.sm.App

class FullScreenCallback(
    private val listeners: CallbackHolder,
    private val kind: Int,
) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> {
                listeners.onShown.invoke()
                // The flag is set after onShown runs, so that action still sees the old
                // value.
                App.fullScreenAdHandled = true
            }

            else -> {
                listeners.onShown.invoke()
                App.fullScreenAdHandled = true
            }
        }

    }

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> listeners.onClosed.invoke()
            else -> listeners.onClosed.invoke()
        }
    }

    /**
     * A failure to show runs the same onClosed as a dismissal, so callers handle both
     * through one path.
     */
    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        when (kind) {
            0 -> listeners.onClosed.invoke()
            else -> listeners.onClosed.invoke()
        }
    }

    override fun onAdClicked() {
        when (kind) {
            0 -> listeners.onClicked.invoke()
            else -> listeners.onClicked.invoke()
        }
    }
}
