package app.clean.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitledContent implements Function2 {
    public final Function0 onBack;
    public final Function0 onFinished;
    public final int changed;
    public final JunkGroup group;
    public final long junkSize;
    public final String title;

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int intChanged = ((Integer) changedArg).intValue();
        // Restart block for CleanActionHost: replays title, junkSize, group and both callbacks with
        // bit 0 set in the changed mask. The incoming int is unused.
        JunkScanScreensKt.CleanActionHost(this.title, this.junkSize, this.group, this.onBack, this.onFinished, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }

    public TitledContent(String title, long junkSize, JunkGroup group, Function0 onBack, Function0 onFinished, int changed) {
        this.title = title;
        this.junkSize = junkSize;
        this.group = group;
        this.onBack = onBack;
        this.onFinished = onFinished;
        this.changed = changed;
    }
}
