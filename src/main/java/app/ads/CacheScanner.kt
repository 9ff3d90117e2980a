package app.ads

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import app.clean.ui.AppInfoSource
import app.clean.ui.DirPathFilter
import app.clean.ui.FileItem
import app.clean.ui.MessageUpdateLambda
import app.clean.ui.NameUpdateLambda
import app.clean.ui.PathUpdateLambda
import app.clean.ui.StatusUpdateLambda
import app.clean.ui.TextUpdateLambda
import app.storage.folderSize
import app.storage.hasStoragePermission
import app.storage.hasUsageStatsPermission
import se.ma.sm.App
import java.io.File
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Scans shared storage for app caches, ad, APK, temp and crash files, empty folders and orphaned
 * app folders. Every scan returns its results, and callbacks only report progress.
 */
class CacheScanner {

    // Directories go to onDirectory first; returning true there stops the descent.
    // Anything else, or everything when storage permission is missing, goes to onFile.
    suspend fun walkFiles(
        file: File,
        onDirectory: suspend (
            File,
        ) -> Boolean = NoopFileFilter(),
        onFile: suspend (
            File,
        ) -> Unit = NoopFileAction(),
    ) {
        // Checked at every node, so a cancelled scan throws here before touching the next file.
        coroutineContext.ensureActive()

        if (file.isDirectory && App.app.hasStoragePermission()) {
            if (onDirectory(file)) return
        } else {
            onFile(file)
            return
        }

        // listFiles() gives null for an unreadable directory or an I/O error, so that branch is
        // skipped rather than failing the walk.
        file.listFiles()?.forEach { childFile ->
            walkFiles(childFile, onDirectory, onFile)
        }
    }

    suspend fun collectAdFiles(
        callback: DirPathFilter,
    ) = ArrayList<String>().apply {
        // A directory whose name contains "ads" or "adver" is recorded and its descent stops.
        // Matching files are recorded too, and distinct() removes any repeat.
        walkFiles(
            Environment.getExternalStorageDirectory(),
            onDirectory = AdsFileCollector(callback, this),
            onFile = AdsFileAdder(callback, this),
        )
    }.distinct()

    suspend fun collectApkFiles(
        callback: PathUpdateLambda,
    ): ArrayList<String> {
        val foundFiles = arrayListOf<String>()
        // No onDirectory is given, so the default keeps descending into every directory, and each
        // file reached goes to ApkFileCollector, which records the paths of ".apk" files.
        walkFiles(
            Environment.getExternalStorageDirectory(),
            onFile = ApkFileCollector(callback, foundFiles)
        )
        return foundFiles
    }

    suspend fun scanLaunchableApps(
        callback: AppInfoSource,
    ): ArrayList<FileItem> {
        val result = arrayListOf<FileItem>()
        with(App.app.packageManager) {
            val dataDir = File(Environment.getExternalStorageDirectory(), "Android/data")
            val intent = Intent(Intent.ACTION_MAIN, null).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            }
            val resolveInfos = queryIntentActivities(intent, 0)
            // Folder names under Android/data are matched against this set of package names.
            val allowedPackages = resolveInfos.map { it.activityInfo.packageName }.toSet()

            dataDir.listFiles()
                ?.filter { it.isDirectory && it.name in allowedPackages }
                ?.forEach { dir ->
                    callback(dir.absolutePath)
                    // Packages without a cache subfolder are reported to the callback but not
                    // added.
                    File(dir, "cache").takeIf { it.exists() }?.let { cacheDir ->
                        val resolveInfo = resolveInfos.firstOrNull { it.activityInfo.packageName == dir.name }
                        val icon: Drawable? = resolveInfo?.loadIcon(this)
                        val appName = resolveInfo?.loadLabel(this).toString()
                        callback(appName)
                        result += FileItem(folderSize(cacheDir), "", cacheDir.absolutePath).apply {
                            this.icon = icon
                            this.name = appName
                        }
                    }
                }
        }
        return result
    }

    suspend fun queryCacheSizes(
        callback: AppInfoSource,
    ): ArrayList<FileItem> {
        val result = arrayListOf<FileItem>()
        // Without usage-stats access the result is always empty.
        if (!App.app.hasUsageStatsPermission()) return result
        with(App.app.packageManager) {
            val intent = Intent(Intent.ACTION_MAIN, null).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            }
            val resolveInfos = queryIntentActivities(intent, 0)
            val storageStatsManager = App.app.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
            resolveInfos.forEach { resolveInfo ->
                val sizeBytes = runCatching {
                    storageStatsManager.queryStatsForPackage(
                        StorageManager.UUID_DEFAULT,
                        resolveInfo.activityInfo.packageName,
                        Process.myUserHandle()
                    ).run { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) externalCacheBytes else cacheBytes }
                }.getOrDefault(0L)
                if (sizeBytes != 0L) {
                    val icon: Drawable? = resolveInfo.loadIcon(this)
                    val appName = resolveInfo.loadLabel(this).toString()
                    result += FileItem(sizeBytes, appName, "").apply {
                        this.icon = icon
                        this.name = appName
                    }
                    callback(appName)
                }
            }
        }
        return result
    }

    suspend fun collectCrashFiles(
        callback: MessageUpdateLambda,
    ): ArrayList<String> {
        val result = arrayListOf<String>()
        // A directory whose name contains "traces" or "crash" is recorded and not descended into.
        // Any file whose name contains either is recorded as well.
        walkFiles(
            Environment.getExternalStorageDirectory(),
            onDirectory = CrashTraceCollector(callback, result),
            onFile = CrashTraceAdder(callback, result)
        )
        return result
    }

    suspend fun collectEmptyDirs(callback: TextUpdateLambda): ArrayList<String> {
        val foundFiles = arrayListOf<String>()
        // An empty directory outside Android/ is recorded and its descent stops. Other
        // directories return false and are walked.
        walkFiles(Environment.getExternalStorageDirectory(), EmptyDirFinder(callback, foundFiles)::check)
        return foundFiles
    }

    suspend fun listOrphanedDirs(
        callback: NameUpdateLambda,
    ): ArrayList<String> {
        val dirNames = arrayListOf<String>()
        val launcherPkgs = App.app.packageManager
            .queryIntentActivities(Intent(Intent.ACTION_MAIN, null).apply { addCategory(Intent.CATEGORY_LAUNCHER) }, 0)
            .map { it.activityInfo.packageName }
            .toSet()
        // Lists every folder under Android/data whose name matches no launchable package. If
        // listing fails, the result is empty.
        File(Environment.getExternalStorageDirectory(), "Android/data").listFiles()
            ?.filter { it.isDirectory && it.name !in launcherPkgs }
            ?.forEach {
                callback(it.absolutePath)
                dirNames.add(it.absolutePath)
            }
        return dirNames
    }

    suspend fun collectTmpFiles(callback: StatusUpdateLambda): ArrayList<String> {
        val result = arrayListOf<String>()
        // A directory or file whose name contains "temp" or "tmp" is recorded; a matching
        // directory is not descended into.
        val filter = TempFileFilter(callback, result)
        walkFiles(
            Environment.getExternalStorageDirectory(),
            onDirectory = filter::accept,
            onFile = { filter.accept(it) }
        )
        return result
    }

}
