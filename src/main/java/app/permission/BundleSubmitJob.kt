package app.permission

import androidx.core.os.bundleOf
import app.ads.AdAnalytics

internal object BundleSubmitJob {
    fun run() {
        // Logs the scene with an empty bundle, once per dialog showing.
        AdAnalytics.logScene("smqoc15" to bundleOf())
    }
}
