/*
 * Composes one of three fixed screens chosen by type, each called with the stored flags passed
 * with bit 0 set through updateChangedFlags.
 */
package app.permission;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.action.AppUtils;
import app.ui.common.CommonUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemedContentWrapper implements Function2
{
    public final int type;
    public final int flags;
    
    public ThemedContentWrapper(final int flags, final int type) {
        super();
        this.type = type;
        this.flags = flags;
    }
    
    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        // changedArg is only unboxed, so it must be a Number; its value never reaches the callee.
        final Composer composer = (Composer)composerArg;
        ((Number)changedArg).intValue();
        final int type = this.type;
        if (type == 0) {
            AllFilesAccessKt.AllFilesAccessScreen(composer, RecomposeScopeImplKt.updateChangedFlags(1 | this.flags));
        }
        else {
            // Type 0 shows AllFilesAccessScreen, 1 shows showContent, and every other value,
            // negatives included, shows BackButton; for example flags 2 is sent as 1 | 2 = 3.
            if (type != 1) {
                CommonUiKt.BackButton(composer, RecomposeScopeImplKt.updateChangedFlags(1 | this.flags));
                return Unit.INSTANCE;
            }
            AppUtils.INSTANCE.showContent(composer, RecomposeScopeImplKt.updateChangedFlags(1 | this.flags));
        }
        return Unit.INSTANCE;
    }
}
