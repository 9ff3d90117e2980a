/*
 * Implements three Play Services Task callbacks around a Firebase Remote Config activation.
 * then(Object) starts two config tasks, waits for both with Tasks.whenAllComplete, and continues
 * with a MultiCallback on the config's b executor. then(Task) runs when a ConfigContainer task
 * finishes. On success it resets the cache's pending task, deletes the stored file, sends the
 * container's experiments to A/B testing and its rollouts state to subscribers, and returns
 * whether the task succeeded. onComplete launches FacebookConfigLoader on Telemetry.scope once the
 * chain ends.
 */
package app.ads;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.abt.AbtException;
import com.google.firebase.abt.FirebaseABTesting;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.json.JSONArray;
import org.json.JSONException;

public final class RemoteConfigFetcher implements OnCompleteListener<Boolean>, SuccessContinuation, Continuation {

    public final FirebaseRemoteConfig config;

    public RemoteConfigFetcher(final FirebaseRemoteConfig config) {
        this.config = config;
    }

    @Override
    public Task then(final Object result) {
        // The incoming result is Void and is not read; this step only uses the fact that the
        // earlier task succeeded.
        final Void unused = (Void) result;
        // Both tasks are kept in locals so the MultiCallback continuation gets each one, while
        // Tasks.whenAllComplete receives the array.
        final Task[] tasks = new Task[2];
        final FirebaseRemoteConfig config = this.config;
        final Task fetchedTask = tasks[0] = config.c.b();
        final Task activatedTask = tasks[1] = config.d.b();
        final Task allTask = Tasks.whenAllComplete(tasks);
        // MultiCallback receives both tasks and the config, so it can read each result after
        // whenAllComplete finishes, whether that task succeeded or failed.
        final MultiCallback continuation = new MultiCallback(config, fetchedTask, activatedTask, 3);
        // The continuation runs on the executor held in config.b, not on the thread that completed
        // the tasks.
        return allTask.continueWithTask(config.b, continuation);
    }

    @Override
    public Object then(final Task task) {
        final FirebaseRemoteConfig config = this.config;
        boolean activated;
        // The result is true whenever task.isSuccessful() holds, even with a null container or
        // ignored publishing failures.
        if (task.isSuccessful()) {
            final ConfigCacheClient fetchedCache = config.c;
            // Each reset runs under that object's own monitor, one after the other, so the two
            // locks are never held together.
            synchronized (fetchedCache) {
                fetchedCache.c = Tasks.forResult(null);
            }
            final ConfigStorageClient storageClient = fetchedCache.b;
            synchronized (storageClient) {
                storageClient.a.deleteFile(storageClient.b);
            }
            // The container is read only after the cache and file are cleared, so a null container
            // still leaves both reset.
            final ConfigContainer container = (ConfigContainer) task.getResult();
            if (container != null) {
                final JSONArray experiments = container.d;
                final FirebaseABTesting abTesting = config.a;
                // With no A/B testing instance, the experiments are skipped and rollouts are still
                // published.
                if (abTesting != null) {
                    try {
                        abTesting.b(FirebaseRemoteConfig.e(experiments));
                    } catch (JSONException | AbtException e) {
                        // experiment update failures are ignored
                    }
                }
                final RolloutsStateSubscriptionsHandler rolloutsHandler = config.j;
                try {
                    // The rollouts state is built once from the container, and the same object
                    // goes to every subscriber.
                    final RolloutsState state = rolloutsHandler.b.a(container);
                    for (RolloutsStateSubscriber subscriber : (Set<RolloutsStateSubscriber>) rolloutsHandler.d) {
                        // Each notification is queued on the handler's executor c, so subscribers
                        // may be called after this method has returned.
                        rolloutsHandler.c.execute(() -> subscriber.onRolloutsStateChanged(state));
                    }
                } catch (FirebaseRemoteConfigException e) {
                    // rollout publishing failures are ignored
                }
            }
            activated = true;
        } else {
            activated = false;
        }
        // The boolean is boxed to Boolean and becomes the result of the continuation task.
        return activated;
    }

    @Override
    public void onComplete(final Task<Boolean> task) {
        final FacebookConfigLoader loader = new FacebookConfigLoader(this.config);
        // The loader starts with no extra context and default start, so it is dispatched on
        // Telemetry.scope at once. It runs whether the task succeeded or failed, because the
        // task's result is not read.
        BuildersKt.launch(Telemetry.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loader);
    }
}
