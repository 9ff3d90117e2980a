/*
 * Shows a Compose screen and starts preparing a Play in-app review. onCreate records the "smae"
 * extra as the source tag and clears AppConfig.showRate. It then renders ScreenContentRouter, asks
 * Play for a review flow in the background and logs a scene carrying the tag.
 */
package se.ma.sm.mvvm.rate

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.os.bundleOf
import app.ads.AppConfig
import app.ads.Telemetry
import androidx.compose.runtime.currentComposer
import app.clean.ui.ScreenContentRouter
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class RateActivity : ComponentActivity() {

    private var sourceTag: String = "3"

    var reviewManager: ReviewManager? = null
    var reviewInfo: ReviewInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the extra is absent, sourceTag keeps its default "3".
        val incomingTag = intent.getStringExtra("smae")
        if (incomingTag != null) {
            sourceTag = incomingTag
        }

        AppConfig.showRate = false

        enableEdgeToEdge()

        setContent {
            ScreenContentRouter(
                this@RateActivity,
                5
            ).invoke(currentComposer, 0)
        }

        val effectiveContext = applicationContext ?: this
        reviewManager = ReviewManagerFactory.create(effectiveContext)

        // The listener runs after onCreate returns; on failure reviewInfo stays null.
        reviewManager?.requestReviewFlow()?.addOnCompleteListener { flowTask: Task<ReviewInfo> ->
            if (flowTask.isSuccessful) {
                reviewInfo = flowTask.getResult()
            }
        }

        val sceneBundle = bundleOf("smae" to sourceTag)
        Telemetry.logScene("smqoa29" to sceneBundle)
    }
}
