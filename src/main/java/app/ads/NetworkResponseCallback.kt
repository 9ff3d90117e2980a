/*
 * Bridges an OkHttp callback to a suspended coroutine: whichever of onResponse or onFailure OkHttp
 * calls resumes the waiting request.
 */
package app.ads

import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** Resumes the request with (code, body); a failed call gives (-1, message). */
class NetworkResponseCallback(private val cont: CancellableContinuation<Pair<Int, String>>) : Callback {

    override fun onResponse(call: Call, response: Response) {
        // use closes the response even when reading the body throws; a response without a body
        // yields an empty string.
        val result = response.use { it.code to (it.body?.string() ?: "") }
        if (cont.isActive) cont.resume(result)
    }

    override fun onFailure(call: Call, e: IOException) {
        if (cont.isActive) cont.resume(-1 to (e.message ?: ""))
    }
}
