package app.launcher;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui.common.CommonUiKt;

import se.ma.sm.mvvm.loading.LauncherActivity;

/**
 * Same restart pattern as ComposableCall but without a Function1 field; the second invoke argument
 * is never read.
 */
public final class ComposableInvoker implements Function2 {

    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public final int changed;

    public ComposableInvoker(final Object instance, final Object instance2, final Object instance3, final int changed, final int kind) {
        this.kind = kind;
        this.first = instance;
        this.second = instance2;
        this.third = instance3;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        int kind;
        Composer composer = (Composer) o;
        Object key1;
        kind = this.kind;
        // kind selects which composable is invoked with the captured arguments
        switch (kind) {
            case 2: {
                final Object object = this.first;
                key1 = this.second;
                final Function1 onEvent = (Function1) this.third;
                // As in every branch, the changed flags get bit 0 set so the call re-executes
                // rather than skipping.
                LifecycleEffectKt.LifecycleStartEffect(object, (LifecycleOwner) key1, onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1), 0);
                return Unit.INSTANCE;
            }
            case 0: {
                key1 = this.first;
                final LauncherActivity instance2 = (LauncherActivity) key1;
                key1 = this.second;
                final PaddingValues paddingValues = (PaddingValues) key1;
                key1 = this.third;
                final Function0 function0 = (Function0) key1;
                OnboardingScreensKt.PermissionScreen(instance2, paddingValues, function0, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 1: {
                key1 = this.first;
                final Modifier modifier = (Modifier) key1;
                key1 = this.second;
                // Both strings are cast from Object; null passes the cast, while a non-String
                // throws ClassCastException.
                final String s = (String) key1;
                final String s2 = (String) this.third;
                CommonUiKt.LottieAssetAnimation(modifier, s, s2, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
