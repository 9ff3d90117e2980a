package app.ads

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import se.ma.sm.repository.HtRepository

/** Posts each payload; one that is not answered with 200 is kept in the pending list. */
class StoreBodyUploader(
    private val repository: HtRepository,
    private val pendingEvents: MutableList<String>,
    private val mutex: Mutex,
    private val data: Array<out JSONObject>
) {
    suspend fun run() {
        data.map { it.toString() }.forEach { body ->
            if (repository.startBody(body).first != 200) mutex.withLock { pendingEvents += body }
        }
    }
}
