package app.ads

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import se.ma.sm.repository.HtRepository

/** Sends the pending payloads again; those that fail once more stay pending. */
class PendingStoreFlusher(
    private val repository: HtRepository,
    private val pendingEvents: MutableList<String>,
    private val mutex: Mutex
) {
    suspend fun run() {
        val bodies = mutex.withLock { pendingEvents.toList().also { pendingEvents.clear() } }
        bodies.forEach { body ->
            if (repository.startBody(body).first != 200) mutex.withLock { pendingEvents += body }
        }
    }
}
