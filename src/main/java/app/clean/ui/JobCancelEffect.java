/*
 * Lifecycle stop-or-dispose result that cancels its Job, with no cause, when the lifecycle stops
 * or the effect leaves composition; every kind takes that same path.
 */
package app.clean.ui;

import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult;

import kotlinx.coroutines.Job;

public final class JobCancelEffect implements LifecycleStopOrDisposeEffectResult {
    public final int kind;
    public final Job job;

    @Override
    public final void runStopOrDisposeEffect() {
        switch (this.kind) {
            case 0: {
                // Cancelling a job that has already finished or been cancelled has no further
                // effect.
                this.job.cancel(null);
                break;
            }
            default: {
                this.job.cancel(null);
                break;
            }
        }
    }

    public JobCancelEffect(LifecycleStartStopEffectScope scope, Job job, int kind) {
        this.kind = kind;
        this.job = job;
    }
}
