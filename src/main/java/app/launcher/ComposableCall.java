/*
 * A restart lambda that Compose calls to run a composable again with the same captured arguments.
 * Kind 0 runs LoadingScreen again with a LauncherActivity and two MutableState values. Any other
 * kind runs the two-key LifecycleStartEffect with a LifecycleOwner. onChange is passed through in
 * both cases.
 */
package app.launcher;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import se.ma.sm.mvvm.loading.LauncherActivity;

public final class ComposableCall implements Function2 {

    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Function1 onChange;

    /**
     * These are the flags from the original call; invoke ignores its own changedArg and uses this
     * value.
     */
    public final int changed;

    public ComposableCall(final Object first, final Object second, final Object third, final Function1 onChange, final int changed, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.onChange = onChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        switch (this.kind) {
            case 0: {
                final Composer composer = (Composer) composerArg;
                // ORing in 1 sets bit 0, the force flag, so the re-run is not skipped;
                // updateChangedFlags then adjusts the other parameter bits for a re-run.
                final int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                final LauncherActivity activity = (LauncherActivity) this.first;
                final MutableState ready = (MutableState) this.second;
                final MutableState storageChecked = (MutableState) this.third;
                OnboardingScreensKt.LoadingScreen(activity, ready, storageChecked, this.onChange, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer = (Composer) composerArg;
                final int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                final Integer key1 = (Integer) this.first;
                // key2 is passed on uncast, so any object works as the second key.
                Object key2 = this.second;
                final LifecycleOwner lifecycleOwner = (LifecycleOwner) this.third;
                // The trailing 0 is the default-parameter mask, meaning every argument is passed
                // explicitly.
                LifecycleEffectKt.LifecycleStartEffect(key1, key2, lifecycleOwner, this.onChange, composer, flags, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
