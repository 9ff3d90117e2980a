/*
 * Sends one telemetry scene event carrying an empty bundle.
 */
package app.permission

import androidx.core.os.bundleOf
import app.ads.Telemetry

suspend fun LogBundleCoroutine() {
    Telemetry.logScene("smqoa3" to bundleOf())
}
