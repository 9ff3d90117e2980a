/*
 * Lifecycle stop-or-dispose result that keeps the int kind it was constructed with in a public
 * final field for callers to read.
 */
package app.clean.ui;

import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult;

public final class DisposeEffect implements LifecycleStopOrDisposeEffectResult {
    public final int kind;

    private void cleanupFirst() { }
    private void cleanupSecond() { }

    @Override
    public final void runStopOrDisposeEffect() {
        // Empty — disposal is no-op
    }

    public DisposeEffect(int kind) {
        this.kind = kind;
    }
}
