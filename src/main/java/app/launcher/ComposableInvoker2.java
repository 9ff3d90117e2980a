/*
 * A restart lambda for one-argument composables: target is cast to the type the chosen kind needs,
 * and the composable is run again with the stored flags plus the force bit. Kind 0 runs
 * ScanningIndicator with a Modifier, kind 1 runs AppUtils.showScaffold with a back callback, and
 * every other kind runs showRatePrompt with a rating handler.
 */
package app.launcher;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.action.AppUtils;
import app.rate.RatePromptUiKt;

public final class ComposableInvoker2 implements Function2 {

    public final int kind;

    public final Object target;

    public final int changed;

    /**
     * The parameter order is changed, kind, target, unlike the sibling invokers, which take kind
     * last.
     */
    public ComposableInvoker2(final int changed, final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final Composer composer = (Composer) composerArg;
        switch (this.kind) {
            // Although it comes first in the source, default is chosen only when kind is neither 0
            // nor 1.
            default: {
                final Function1 handleRating = (Function1) this.target;
                RatePromptUiKt.showRatePrompt(handleRating, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 1: {
                final Function0 onBack = (Function0) this.target;
                AppUtils.INSTANCE.showScaffold(onBack, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 0: {
                final Modifier modifier = (Modifier) this.target;
                OnboardingScreensKt.ScanningIndicator(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
        }
    }
}
