/*
 * Sets AppConfig.enterStorage to true, then logs a scene with an empty bundle.
 */
package app.launcher

import androidx.core.os.bundleOf
import app.ads.Telemetry
import app.ads.AppConfig

suspend fun flagSetter() {
    AppConfig.enterStorage = true
    Telemetry.logScene("smqoa1"  to bundleOf())
}
