/*
 * Wraps a loaded native ad in an AdBean timestamped 3,590,000 ms ahead, stores it in the shared
 * holder and resumes the waiting loader.
 */
package app.ads

import app.action.AdBean
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation
import kotlin.jvm.internal.Ref

class NativeAdCallback(
    private val adHolder: Ref.ObjectRef<AdBean?>,
    private val placementId: String,
    private val continuation: CancellableContinuation<AdBean?>
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val ad = value as NativeAd
        val adBean = AdBean(
            placementId,
            ad,
            System.currentTimeMillis() + 3_590_000L
        )
        // The bean is stored before the resume, so code that runs after resuming finds it in the
        // holder.
        adHolder.element = adBean
        continuation.resumeWith(Result.success(adBean))
    }
}
