package app.ads

import android.os.Bundle
import kotlinx.coroutines.sync.Mutex
import se.ma.sm.repository.HtRepository

/** Turns each (scene, bundle) pair into an event payload and uploads them. */
class EntryBatchBuilder(
    private val repository: HtRepository,
    private val pendingEvents: MutableList<String>,
    private val mutex: Mutex,
    private val scenePairs: Array<out Pair<String, Bundle>>
) {
    suspend fun run() {
        val data = scenePairs.map { (name, bundle) -> repository.startEnt(name, bundle) }
        StoreBodyUploader(repository, pendingEvents, mutex, data.toTypedArray()).run()
    }
}
