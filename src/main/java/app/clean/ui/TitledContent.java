package app.clean.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitledContent implements Function2 {
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final int changed;
    public final JunkGroup state;
    public final long delay;
    public final String title;

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int intChanged = ((Integer) changedArg).intValue();
        // Restart block for CleanActionHost: replays title, delay, state and both callbacks with
        // bit 0 set in the changed mask. The incoming int is unused.
        JunkScanScreensKt.CleanActionHost(this.title, this.delay, this.state, this.onClick, this.onLongClick, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }

    public TitledContent(String title, long delay, JunkGroup state, Function0 onClick, Function0 onLongClick, int changed) {
        this.title = title;
        this.delay = delay;
        this.state = state;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changed = changed;
    }
}
