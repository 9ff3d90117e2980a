package se.ma.sm.mvvm.privacy

import androidx.activity.compose.setContent
import app.compose2.ComposeLambdas
import app.storage.BaseActivity

class PrivacyActivity : BaseActivity() {
    override fun setupContent() {
        // The whole screen comes from the shared lambda, so layout changes belong in
        // ComposeLambdas.
        setContent(content = ComposeLambdas.privacyContent)
    }
}
