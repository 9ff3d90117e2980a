package app.ads

import android.content.Context
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Adds the one-shot IdleStartupHandler to the main thread's queue, so StorageService starts once
 * the main thread is idle.
 */
class StartupIdleHandlerLauncher(private val context: Context) {

    suspend fun run() {
        // The launch runs on IO; Looper.myQueue() must be read on the main thread.
        withContext(Dispatchers.Main) {
            Looper.myQueue().addIdleHandler(IdleStartupHandler(context, FeatureFlags.scope))
        }
    }
}
