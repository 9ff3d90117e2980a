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

/**
 * Restart callback taking the Composer and an ignored second argument; it calls the composable
 * again with the captured arguments.
 */
public final class ComposableCall implements Function2 {

    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Function1 onChange;

    public final int changed;

    public ComposableCall(final Object instance, final Object instance2, final Object instance3, final Function1 onChange, final int changed, final int kind) {
        this.kind = kind;
        this.first = instance;
        this.second = instance2;
        this.third = instance3;
        this.onChange = onChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                final Composer composer = (Composer) o;
                // OR-ing 1 sets the force bit of the changed flags, so the re-run composable
                // executes instead of skipping.
                final int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                final LauncherActivity instance = (LauncherActivity) this.first;
                final MutableState mutableState = (MutableState) this.second;
                final MutableState mutableState2 = (MutableState) this.third;
                Function1 onChange = this.onChange;
                OnboardingScreensKt.LoadingScreen(instance, mutableState, mutableState2, onChange, composer, flags);
                return Unit.INSTANCE;
            }
            // Any kind other than 0 lands here; the casts throw ClassCastException if the captured
            // objects don't match this branch.
            default: {
                final Composer composer2 = (Composer) o;
                final int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Integer n = (Integer) this.first;
                Object key2 = this.second;
                final LifecycleOwner lifecycleOwner = (LifecycleOwner) this.third;
                Function1 onChange2 = this.onChange;
                LifecycleEffectKt.LifecycleStartEffect(n, key2, lifecycleOwner, onChange2, composer2, flags2, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
