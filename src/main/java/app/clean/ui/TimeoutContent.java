package app.clean.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TimeoutContent implements Function2 {
    public final long junkSize;
    public final Function0 onFinished;
    public final int changed;

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int intChanged = ((Integer) changedArg).intValue();
        // Restart block for showCleanProgress, which creates one of these with its own arguments on
        // every run. Bit 0 is re-added on each restart.
        TimeoutEffectKt.showCleanProgress(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.junkSize, $composer, this.onFinished);
        return Unit.INSTANCE;
    }

    public TimeoutContent(int changed, long junkSize, Function0 onFinished) {
        this.junkSize = junkSize;
        this.onFinished = onFinished;
        this.changed = changed;
    }
}
