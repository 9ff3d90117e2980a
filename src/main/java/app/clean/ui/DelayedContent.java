/*
 * Holds a junk size and a changed mask and, when invoked with a composer, renders
 * AppUtils.showBackHandledScreen for that size.
 */
package app.clean.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.action.AppUtils;

public final class DelayedContent implements Function2 {
    public final long junkSize;
    public final int changed;

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int intChanged = ((Integer) changedArg).intValue();
        // The stored mask, with bit 0 added by updateChangedFlags, is what showBackHandledScreen
        // receives.
        AppUtils.INSTANCE.showBackHandledScreen(junkSize, $composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Parameters come as changed then junkSize, the reverse of the field order.
     */
    public DelayedContent(int changed, long junkSize) {
        this.junkSize = junkSize;
        this.changed = changed;
    }
}
