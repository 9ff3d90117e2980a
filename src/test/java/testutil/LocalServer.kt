package testutil

import app.ads.Telemetry
import kotlinx.coroutines.job
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A local MockWebServer that answers every request with [code] and keeps the bodies it got; the
 * system property telemetry.server points at it until [close].
 */
class LocalServer : Dispatcher() {
    @Volatile var code = 200
    val bodies = CopyOnWriteArrayList<String>()
    private val server = MockWebServer().also { it.dispatcher = this; it.start() }
    val url = server.url("/").toString().trimEnd('/')

    init {
        System.setProperty("telemetry.server", url)
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        bodies += request.body.readUtf8()
        return MockResponse().setResponseCode(code)
    }

    /** The JSON bodies whose "mobil" (event name) is [name]. */
    fun events(name: String) = bodies.map(::JSONObject).filter { it.optString("mobil") == name }

    fun close() {
        System.clearProperty("telemetry.server")
        server.shutdown()
    }
}

/** Waits until the telemetry uploads that were started are done. */
fun uploadsDone() = waitUntil { Telemetry.scope.coroutineContext.job.children.none() }
