package se.ma.sm.mvvm.privacy

import androidx.activity.compose.setContent
import app.action.AppUtils
import app.storage.BaseActivity

class PrivacyActivity : BaseActivity() {
    override fun setupContent() {
        // The whole screen comes from AppUtils.showContent, so layout changes belong in
        // PrivacyPolicyScreen.
        setContent { AppUtils.showContent() }
    }
}
