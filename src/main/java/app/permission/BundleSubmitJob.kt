/*
 * Records the smqoc15 telemetry scene with an empty bundle.
 */
package app.permission

import androidx.core.os.bundleOf
import app.ads.Telemetry

internal object BundleSubmitJob {
    fun run() {
        Telemetry.logScene("smqoc15" to bundleOf())
    }
}
