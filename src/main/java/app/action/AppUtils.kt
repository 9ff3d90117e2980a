/*
 * Supplies composable screens wrapped in the app theme and a Scaffold, plus APK inspection for
 * file lists. Each screen function hands the Scaffold padding to a content builder, and the
 * clean-result screen also intercepts back presses. getApkInfo turns an existing file path into a
 * FileItem. It then fills in the label, icon, version and installed state from the package
 * manager, and returns null on any failure.
 */
package app.action

import android.content.pm.PackageManager
import androidx.activity.compose.BackHandler
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.clean.ui.CleanResultContent
import app.clean.ui.FileItem
import app.clean.ui.FinishActivityAction
import app.compose2.PrivacyPolicyScreen
import app.drawer.ScaffoldContent
import app.storage.folderSize
import app.ui.common.AppTheme
import se.ma.sm.App
import java.io.File

object AppUtils {

    @JvmStatic
    @Composable
    fun showBackHandledScreen(junkSize: Long) {
        val context = LocalContext.current
        // remember keyed on context keeps one back action per context across recompositions.
        BackHandler(onBack = remember(context) { FinishActivityAction(context, 0) })

        AppTheme(false, false) {
            Scaffold { padding -> CleanResultContent(junkSize)(padding) }
        }
    }

    @JvmStatic
    @Composable
    fun showScaffold(onBack: () -> Unit) {
        AppTheme(false, false) {
            // Mode 0 is the drawer main page; onBack is its cache-button action.
            Scaffold { padding -> ScaffoldContent(onBack, 0)(padding) }
        }
    }

    @JvmStatic
    @Composable
    fun showContent() {
        val context = LocalContext.current
        AppTheme(false, false) {
            Scaffold { padding -> PrivacyPolicyScreen(context)(padding) }
        }
    }

    fun getApkInfo(path: String): FileItem? {
        val file = File(path)
        // A missing file ends the lookup with null before the package manager is queried.
        val fileItem = (file.absolutePath.let { File(it).takeIf(File::exists) }?.let {
            FileItem(
                length = folderSize(it),
                name = it.name,
                path = it.absolutePath
            )
        })
        // Any exception here, including a null applicationInfo, makes the result null instead of a
        // partly filled item.
        val apkItem = fileItem?.let { item ->
            runCatching {
                val packageManager = getApp().packageManager
                val packageArchiveInfo = packageManager.getPackageArchiveInfo(file.absolutePath, 0)
                packageArchiveInfo?.let { archiveInfo ->
                    val applicationInfo = archiveInfo.applicationInfo!!
                    // Pointing both source dirs at the archive lets the package manager load the
                    // icon and label from an APK that is not installed.
                    applicationInfo.sourceDir = file.absolutePath
                    applicationInfo.publicSourceDir = file.absolutePath
                    // Whether the package from the archive is already installed
                    val installed = runCatching {
                        with(getApp().packageManager) {
                            val installedArchiveInfo = getPackageArchiveInfo(file.absolutePath, 0)!!
                            getPackageInfo(installedArchiveInfo.packageName, PackageManager.GET_ACTIVITIES)
                            true
                        }
                    }.getOrDefault(false)
                    val icon = packageManager.getApplicationIcon(applicationInfo)
                    val versionName = archiveInfo.versionName ?: ""
                    item.name = packageManager.getApplicationLabel(applicationInfo).toString()
                    item.checked = installed
                    item.icon = icon
                    item.description = versionName
                    item
                }
            }.getOrNull()
        }
        if (apkItem != null) {
            // loaded copies checked, so an installed APK ends up both checked and loaded.
            apkItem.loaded = apkItem.checked
        }
        return apkItem
    }

    @JvmStatic
    fun getApp(): App = App.app
}
