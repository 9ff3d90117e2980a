/*
 * Holds the arguments of one CleanActionHost call (title, memory size, junk group, toggle and
 * rescan callbacks and the changed mask) and calls CleanActionHost with them each time it is
 * invoked with a composer.
 */
package app.clean.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TitledContent implements Function2 {
    public final Function0 onToggle;
    public final Function0 onRescan;
    public final int changed;
    public final JunkGroup group;
    public final long memorySize;
    public final String title;

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int intChanged = ((Integer) changedArg).intValue();
        // Restart block for CleanActionHost: replays title, memorySize, group and both callbacks with
        // bit 0 set in the changed mask. The incoming int is unused.
        JunkScanScreensKt.CleanActionHost(this.title, this.memorySize, this.group, this.onToggle, this.onRescan, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * The constructor takes title first and changed last, matching the order in which
     * CleanActionHost receives its arguments, though the fields are declared in a different order.
     */
    public TitledContent(String title, long memorySize, JunkGroup group, Function0 onToggle, Function0 onRescan, int changed) {
        this.title = title;
        this.memorySize = memorySize;
        this.group = group;
        this.onToggle = onToggle;
        this.onRescan = onRescan;
        this.changed = changed;
    }
}
