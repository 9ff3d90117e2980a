/*
 * Hosts ScreenContentRouter kind 0 and reloads the ItemViewModel with the "size" extra on each
 * start, but only with storage permission or a positive size. Because onStop cancels the view
 * model's job, every return to the foreground starts a new load.
 */
package se.ma.sm.mvvm.clean

import app.action.AppUtils
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import app.storage.BaseActivity
import app.storage.hasStoragePermission
import app.clean.ui.ItemViewModel
import app.clean.ui.ScreenContentRouter

class RbActivity : BaseActivity() {
    val viewModel: ItemViewModel by viewModels()
    var size = 0L
    val dialogShown = mutableStateOf(false)

    override fun onStart() {
        super.onStart()
        if (AppUtils.getApp().hasStoragePermission() || size > 0L) viewModel.reload(size)
    }

    override fun onStop() {
        super.onStop()
        viewModel.job?.cancel()
    }

//    Chưa xin quyền nhưng đã hiện dialog

    override fun setupContent() {
        size = intent.getLongExtra("size", 0L)
        setContent {
            ScreenContentRouter(this@RbActivity, 0).invoke(currentComposer, 0)
        }
        // This is exactly the case in which onStart skips the reload: no storage permission and no
        // size.
        if (!AppUtils.getApp().hasStoragePermission() && size == 0L) dialogShown.value = true
    }
}
