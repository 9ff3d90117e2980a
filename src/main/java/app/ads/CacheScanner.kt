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
 * Scans shared storage for cache, temp and orphaned app folders. Every scan returns its results,
 * and callbacks only report progress.
 */
class CacheScanner {

    // Directories go to processFile first; returning true there stops the descent.
    // Anything else, or everything when storage permission is missing, goes to processFilesInDir.
    suspend fun walkFiles(
        file: File,
        processFile: suspend (
            File,
        ) -> Boolean = { false },
        processFilesInDir: suspend (
            File,
        ) -> Unit = { _ -> },
    ) {
        // Checked at every node, so a cancelled scan throws here before touching the next file.
        coroutineContext.ensureActive()

        if (file.isDirectory && hasStoragePermission(App.getApp())) {
            if (processFile(file)) return
        } else {
            processFilesInDir(file)
            return
        }

        // listFiles() gives null for an unreadable directory or an I/O error, so that branch is
        // skipped rather than failing the walk.
        file.listFiles()?.forEach { childFile ->
            walkFiles(childFile, processFile, processFilesInDir)
        }
    }

    suspend fun collectDistinctPaths(
        predicate: DirPathFilter,
    ) = ArrayList<String>().apply {
        // A matching directory records its parent and stops the descent. Matching files also
        // record their parent, so distinct() removes repeats from one folder.
        walkFiles(Environment.getExternalStorageDirectory(), { f ->
            if (predicate(f)) {
                // The root has no parent, so it is recorded as an empty string.
                add(f.parent.orEmpty())
                true
            } else false
        }, { f ->
            if (predicate(f)) add(f.parent.orEmpty())
        })
    }.distinct()

    suspend fun collectCacheDirs(
        callback: PathUpdateLambda,
    ): ArrayList<FileItem> {
        val foundFiles = arrayListOf<FileItem>()
        // No processFile is given, so the default keeps descending into every directory, and each
        // file reached is passed to the callback.
        walkFiles(
            Environment.getExternalStorageDirectory(),
            processFilesInDir = {
                callback(it.absolutePath)
                if (it.name == "cache") foundFiles.add(
                    FileItem(
                        folderSize(it), "", it.absolutePath
                    )
                )
            })
        return foundFiles
    }

    suspend fun scanLaunchableApps(
        callback: AppInfoSource,
    ): ArrayList<FileItem> {
        val result = arrayListOf<FileItem>()
        with(App.getApp().packageManager) {
            val cacheFolders = File(Environment.getExternalStorageDirectory(), "Android/data")
            val intent = Intent(Intent.ACTION_MAIN, null).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            }
            val resolveInfos = queryIntentActivities(intent, 0)
            // Folder names under Android/data are matched against this set of package names.
            val allowedPackages = resolveInfos.map { it.activityInfo.packageName }.toSet()

            cacheFolders.listFiles()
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
                            this.mIcon = icon
                            this.mName = appName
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
        if (!hasUsageStatsPermission(App.getApp())) return result
        with(App.getApp().packageManager) {
            val intent = Intent(Intent.ACTION_MAIN, null).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            }
            val resolveInfos = queryIntentActivities(intent, 0)
            val storageStatsManager = App.getApp().getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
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
                        this.mIcon = icon
                        this.mName = appName
                    }
                    callback(appName)
                }
            }
        }
        return result
    }

    suspend fun collectCacheFolders(
        callback: MessageUpdateLambda,
    ): ArrayList<FileItem> {
        val result = arrayListOf<FileItem>()
        // A directory named exactly "cache" is recorded with size 0 and not descended into. Any
        // file whose path contains "cache" is recorded with its measured size.
        walkFiles(
            Environment.getExternalStorageDirectory(),
            processFile = { f ->
                (f.name == "cache").also { match ->
                    if (match) {
                        callback(f.parentFile?.name ?: "")
                        result += FileItem(0L, "", f.absolutePath)
                    }
                }
            },
            processFilesInDir = { dir ->
                if (dir.absolutePath.contains("cache")) {
                    callback(if (dir.isDirectory) dir.name else dir.parent ?: "")
                    result += FileItem(folderSize(dir), if (dir.isDirectory) "" else "File", dir.absolutePath)
                }
            }
        )
        return result
    }

    suspend fun collectTempDirs(callback: TextUpdateLambda): ArrayList<String> {
        val foundFiles = arrayListOf<String>()
        // A directory whose path contains "temp" is recorded and its descent stops. Other
        // directories return false and are walked.
        walkFiles(Environment.getExternalStorageDirectory(), { f ->
            f.isDirectory.takeIf { it && f.absolutePath.contains("temp").also { match -> if (match) callback(f.absolutePath) } }?.also { foundFiles.add(f.absolutePath) } ?: false
        })
        return foundFiles
    }

    suspend fun listOrphanedDirs(
        callback: NameUpdateLambda,
    ): ArrayList<String> {
        val dirNames = arrayListOf<String>()
        val launcherPkgs = App.getApp().packageManager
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
        walkFiles(
            Environment.getExternalStorageDirectory(),
            processFile = { dir ->
                true.also { if (dir.name.contains("temp") || dir.name.contains("tmp")) result += dir.absolutePath }
            },
            processFilesInDir = { dir ->
                callback(dir.absolutePath)
                dir.takeIf { dir.name.let { "temp" in it || "tmp" in it } }?.let { result += dir.absolutePath }
            }
        )
        return result
    }

}
