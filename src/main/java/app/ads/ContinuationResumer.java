package app.ads;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Zero-argument callback that acts on one captured continuation each time it is invoked.
 */
public final class ContinuationResumer implements Function0 {

    public final int kind;

    public final CancellableContinuation continuation;

    public ContinuationResumer(final CancellableContinuation continuation, final int kind) {
        this.kind = kind;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke() {
        // All three branches make the same call with null (Result.success(null) in its JVM form),
        // so kind does not change the outcome.
        switch (this.kind) {
            case 0: {
                this.continuation.resumeWith(null);
                return Unit.INSTANCE;
            }
            case 1: {
                this.continuation.resumeWith(null);
                return Unit.INSTANCE;
            }
            default: {
                this.continuation.resumeWith(null);
                return Unit.INSTANCE;
            }
        }
    }
}
