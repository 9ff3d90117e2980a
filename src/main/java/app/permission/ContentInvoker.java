/*
 * Re-invokes one of two permission dialogs with the arguments it was built with, as a Compose
 * function taking a composer and a changed value. Type 0 calls ShowPermissionDialog and any other
 * type calls showUsageAccessDialog, each with the same activity, enabled flag, two callbacks and
 * the stored flags passed through updateChangedFlags.
 */
package app.permission;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.storage.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentInvoker implements Function2
{
    /**
     * Only 0 is tested; every non-zero value, negatives included, selects the usage access dialog.
     */
    public final int type;
    public final BaseActivity activity;
    public final boolean enabled;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    /**
     * flags is taken as the caller's changed bits; for example flags 4 becomes 1 | 4 = 5 before
     * updateChangedFlags converts it.
     */
    public final int flags;
    
    public ContentInvoker(final BaseActivity activity, final boolean enabled, final Function0 onPrimary, final Function0 onSecondary, final int flags, final int type) {
        super();
        this.type = type;
        this.activity = activity;
        this.enabled = enabled;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.flags = flags;
    }
    
    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final int type = this.type;
        if (type == 0) {
            // changedArg is cast and unboxed but its value is discarded; a non-Number argument
            // throws ClassCastException, and the flags sent on come only from the stored field.
            final Composer composer = (Composer)composerArg;
            ((Number)changedArg).intValue();
            // Bit 0 is always set on flags before conversion. Both branches pass the same activity,
            // enabled and callbacks in the same order.
            final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1 | this.flags);
            final Function0 onPrimary = this.onPrimary;
            final Function0 onSecondary = this.onSecondary;
            PermissionDialogs.ShowPermissionDialog(this.activity, this.enabled, onPrimary, onSecondary, composer, changedFlags);
        }
        else {
            final Composer composer = (Composer)composerArg;
            ((Number)changedArg).intValue();
            final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1 | this.flags);
            final BaseActivity activity = this.activity;
            final boolean enabled = this.enabled;
            final Function0 onPrimary = this.onPrimary;
            final Function0 onSecondary = this.onSecondary;
            UsageAccessDialogKt.showUsageAccessDialog(activity, enabled, onPrimary, onSecondary, composer, changedFlags);
        }
        return Unit.INSTANCE;
    }
}
