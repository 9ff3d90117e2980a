/*
 * Starts StorageService as a foreground service when the thread's message queue first runs out of
 * work, using the context given at construction. On some API levels the start is skipped unless
 * App.isForeground is set at that moment.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.MessageQueue;

import androidx.core.content.ContextCompat;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import se.ma.sm.App;
import se.ma.sm.service.StorageService;

public final class IdleStartupHandler implements MessageQueue.IdleHandler {

    public final Context context;

    public final CoroutineScope scope;

    public IdleStartupHandler(final Context context, final CoroutineScope scope) {
        this.context = context;
        this.scope = scope;
    }

    @Override
    public final boolean queueIdle() {
        final Intent intent = new Intent(this.context, StorageService.class);
        final int sdkInt = Build.VERSION.SDK_INT;
        // On API 27 and 31+ the service is only started while App.isForeground is set
        if (sdkInt != Build.VERSION_CODES.O_MR1 && sdkInt < Build.VERSION_CODES.S) {
            try {
                ContextCompat.startForegroundService(this.context, intent);
            } catch (Throwable ex) {
                // Any exception from the start call is wrapped into a Result failure value and not
                // used, so nothing escapes queueIdle and the queue keeps running.
                ResultKt.createFailure(ex);
            }
        }
        else if (App.isForeground) {
            try {
                ContextCompat.startForegroundService(this.context, intent);
            } catch (Throwable ex) {
                ResultKt.createFailure(ex);
            }
        }
        // Returning false tells the MessageQueue to remove this handler, so it fires once per
        // registration even if the start was skipped.
        return false;
    }
}
