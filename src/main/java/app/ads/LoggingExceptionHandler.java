/*
 * A coroutine exception handler that writes each uncaught exception it receives to Android's error
 * log with its message and full stack trace. The key passed to the constructor becomes its key in
 * a CoroutineContext.
 */
package app.ads;

import android.util.Log;

import kotlin.Lazy;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public LoggingExceptionHandler(final CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public final void handleException(final CoroutineContext coroutineContext, final Throwable t) {
        // Reading this static field initializes FeatureFlags if needed; the exception is logged,
        // never rethrown.
        final Lazy serviceChannelId = FeatureFlags.serviceChannelId;
        Log.e("LoggingExceptionHandler", t.getMessage(), t);
    }
}
