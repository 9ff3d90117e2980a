/*
 * A coroutine exception handler, stored under the key given to its constructor, that discards
 * every uncaught exception it receives, so failing coroutines in its context neither log nor crash
 * the process.
 */
package app.ads;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class SilentExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public SilentExceptionHandler(final CoroutineContext.Key key) {
        super(key);
    }

    // Uncaught coroutine exceptions are ignored.
    @Override
    public final void handleException(final CoroutineContext coroutineContext, final Throwable t) {
    }
}
