package app.clean.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TimeoutContent implements Function2 {
    public final long timeout;
    public final Function0 onTimeout;
    public final int changed;

    public final Object invoke(Object arg1, Object arg2) {
        Composer $composer = (Composer) arg1;
        int intChanged = ((Integer) arg2).intValue();
        // Restart block for timedEffect, which creates one of these with its own arguments on
        // every run. Bit 0 is re-added on each restart.
        TimeoutEffectKt.timedEffect(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.timeout, $composer, this.onTimeout);
        return Unit.INSTANCE;
    }

    public TimeoutContent(int changed, long timeout, Function0 onTimeout) {
        this.timeout = timeout;
        this.onTimeout = onTimeout;
        this.changed = changed;
    }
}
