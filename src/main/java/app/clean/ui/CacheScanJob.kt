/*
 * Runs one full junk scan as a suspend function of a coroutine scope. It resets the view model's
 * state, then handles seven categories in a fixed order. For each one it asks viewModel.scanner
 * for entries, turns them into FileItem lists with sizes, and adds the category sum to uiState.
 * After the last category it pads the run to a minimum length, writes the final total with
 * scanOver set, decides whether anything was found, logs telemetry and launches a separate size
 * recalculation. Every result reaches the UI only through viewModel.uiState.
 */
package app.clean.ui

import android.os.Build
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.action.Action
import app.action.AppUtils
import app.ads.Telemetry
import app.storage.folderSize
import app.storage.elapsedSeconds
import app.storage.hasUsageStatsPermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File

/**
 * Scan body for [ItemViewModel]. Scans every junk category in turn, publishes each
 * result to the view model's state and reports the outcome.
 */
internal class CacheScanJob(
    private val viewModel: ItemViewModel,
    private val memorySize: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Starts from a fresh JunkGroup, so results from an earlier scan never mix into this one.
        viewModel.uiState.value = JunkGroup()
        // The flag is "1" when usage-stats permission is granted and "2" otherwise.
        val usageAccessFlag = if (AppUtils.getApp().hasUsageStatsPermission()) "1" else "2"
        Telemetry.logScene("smqoc11" to bundleOf("smae" to usageAccessFlag))

        // Per-category item lists.
        val itemsByCache = mutableListOf<FileItem>()
        val itemsByAd = mutableListOf<FileItem>()
        val itemsByApk = mutableListOf<FileItem>()
        val itemsByResidual = mutableListOf<FileItem>()
        val itemsByTemp = mutableListOf<FileItem>()
        val itemsByCrash = mutableListOf<FileItem>()
        val itemsByEmpty = mutableListOf<FileItem>()

        // memorySize seeds the total, and every later step adds to it rather than replacing it.
        viewModel.uiState.update { it.copy(scanOver = false, totalSize = memorySize) }
        val scanStartedAt = System.currentTimeMillis()
        // A zero or negative memorySize leaves the memory group untouched; only a positive value
        // is applied, and it comes with an empty item list.
        if (memorySize > 0) {
            viewModel.uiState.update {
                it.memory.applyScanResult(memorySize, ArrayList())
                it.copy(memory = it.memory)
            }
        }

        // On Android 11 (R) and later the cache items come from queryCacheSizes; older releases
        // use scanLaunchableApps instead.
        val installed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            viewModel.scanner.queryCacheSizes(AppInfoSource(viewModel))
        } else {
            viewModel.scanner.scanLaunchableApps(AppInfoSource(viewModel))
        }
        itemsByCache.addAll(installed)
        // Sums the item lengths; for example, items of 100 and 250 bytes give 350.
        val cacheSize = installed.fold(0L) { acc, item -> acc + item.length }
        viewModel.uiState.update {
            it.cache.applyScanResult(cacheSize, itemsByCache)
            // Adding to the running totalSize in state lets the UI see the total grow after each
            // category.
            it.copy(totalSize = it.totalSize + cacheSize)
        }

        val adPaths = viewModel.scanner.collectAdFiles(DirPathFilter(viewModel))
        val adItems = toItems(adPaths)
        // Null entries are paths that no longer exist; they count as 0 bytes and are dropped from
        // the item list.
        val adSize = adItems.sumOf { it?.length ?: 0L }
        itemsByAd.addAll(adItems.filterNotNull())
        viewModel.uiState.update {
            it.ad.applyScanResult(adSize, itemsByAd)
            it.copy(totalSize = it.totalSize + adSize)
        }

        val apkPaths = viewModel.scanner.collectApkFiles(PathUpdateLambda(viewModel))
        // AppUtils.getApkInfo may return null, and such entries add nothing to size or items.
        val apkItems = apkPaths.map { AppUtils.getApkInfo(it) }
        val apkSize = apkItems.sumOf { it?.length ?: 0L }
        itemsByApk.addAll(apkItems.filterNotNull())
        viewModel.uiState.update {
            it.apk.applyScanResult(apkSize, itemsByApk)
            it.copy(totalSize = it.totalSize + apkSize)
        }

        val residualPaths = viewModel.scanner.listOrphanedDirs(NameUpdateLambda(viewModel))
        val residualItems = toItems(residualPaths)
        val residualSize = residualItems.sumOf { it?.length ?: 0L }
        itemsByResidual.addAll(residualItems.filterNotNull())
        viewModel.uiState.update {
            it.residual.applyScanResult(residualSize, itemsByResidual)
            it.copy(totalSize = it.totalSize + residualSize)
        }

        val tempPaths = viewModel.scanner.collectTmpFiles(StatusUpdateLambda(viewModel))
        val tempItems = toItems(tempPaths)
        val tempSize = tempItems.sumOf { it?.length ?: 0L }
        itemsByTemp.addAll(tempItems.filterNotNull())
        viewModel.uiState.update {
            it.temp.applyScanResult(tempSize, itemsByTemp)
            it.copy(totalSize = it.totalSize + tempSize)
        }

        val crashPaths = viewModel.scanner.collectCrashFiles(MessageUpdateLambda(viewModel))
        val crashItems = toItems(crashPaths)
        val crashSize = crashItems.sumOf { it?.length ?: 0L }
        itemsByCrash.addAll(crashItems.filterNotNull())
        viewModel.uiState.update {
            it.crash.applyScanResult(crashSize, itemsByCrash)
            it.copy(totalSize = it.totalSize + crashSize)
        }

        val emptyPaths = viewModel.scanner.collectEmptyDirs(TextUpdateLambda(viewModel))
        val emptyItems = toItems(emptyPaths)
        val emptySize = emptyItems.sumOf { it?.length ?: 0L }
        itemsByEmpty.addAll(emptyItems.filterNotNull())
        viewModel.uiState.update {
            it.empty.applyScanResult(emptySize, itemsByEmpty)
            it.copy(totalSize = it.totalSize + emptySize)
        }

        // The scan screen stays up for at least 2.9 seconds.
        val hold = scanStartedAt + 2900L
        // For example, if the seven steps took 1,200 ms, remaining is 1,700 ms and the job sleeps
        // that long; if they took longer than 2.9 s, remaining is not positive and there is no
        // delay.
        val remaining = hold - System.currentTimeMillis()
        if (remaining > 0) {
            delay(remaining)
        }

        // Summed from the local sizes, so the final total is always memorySize plus the seven
        // category sums.
        val totalSize = memorySize + cacheSize + adSize + apkSize + residualSize + tempSize + crashSize + emptySize
        // Replaces the running total with the locally summed one and marks the scan finished in
        // the same update.
        viewModel.uiState.update { it.copy(scanOver = true, totalSize = totalSize) }

        // Nothing counts as found only when the total is not positive and every category list is
        // empty. Memory has no list check, and && skips the list check whenever the total is
        // positive.
        val isEmpty = totalSize <= 0L && run {
            val state = viewModel.uiState.value
            state.run {
                cache.items.isEmpty() && ad.items.isEmpty() && apk.items.isEmpty() &&
                        residual.items.isEmpty() && temp.items.isEmpty() &&
                        crash.items.isEmpty() && empty.items.isEmpty()
            }
        }
        // The finish ad is preloaded only when something was found.
        val junkFoundFlag = if (isEmpty) "2" else {
            Action.finish.load()
            "1"
        }
        // Measured from scanStartedAt, so any padding delay is included.
        val scanSeconds = scanStartedAt.elapsedSeconds()
        Telemetry.logScene(
            "smqoc12" to bundleOf("smba" to scanSeconds),
            "smqoc13" to bundleOf("smae" to junkFoundFlag)
        )
        // The clean size is recomputed in viewModelScope; the scan does not wait for it.
        viewModel.viewModelScope.launch { SizeRecalcLambda(viewModel)(this) }
    }

    /**
     * Keeps one entry per path, in order: an existing path becomes a FileItem sized by folderSize,
     * and a missing one becomes null so callers can count it as 0 and filter it out.
     */
    private fun toItems(paths: List<String>): List<FileItem?> = paths.map {
        val f = File(it)
        if (f.exists()) FileItem(folderSize(f), f.name, f.absolutePath) else null
    }

}
