/*
 * A restart lambda that runs one of three composables again with arguments captured when the
 * restart scope was set up. Kind 0 runs PermissionScreen, kind 1 runs LottieAssetAnimation, and
 * kind 2 runs the single-key LifecycleStartEffect. Any other kind does nothing and returns Unit.
 * changedArg is ignored; each branch uses the stored flags with bit 0 set to force recomposition.
 */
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

public final class ComposableInvoker implements Function2 {

    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * These flags come from the original call. Each branch ORs in 1 so the re-run is never
     * skipped; for example, a stored 4 becomes 5 before updateChangedFlags.
     */
    public final int changed;

    public ComposableInvoker(final Object first, final Object second, final Object third, final int changed, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        Composer composer = (Composer) composerArg;
        // captured is reused for each field in turn. Every value is cast just before use, so a
        // mismatch between kind and the field types fails with ClassCastException at that line.
        Object captured;
        // kind selects which composable is invoked with the captured arguments
        switch (this.kind) {
            case 2: {
                final Object key1 = this.first;
                final LifecycleOwner lifecycleOwner = (LifecycleOwner) this.second;
                final Function1 onEvent = (Function1) this.third;
                // The final 0 is the default-parameter mask, meaning no argument falls back to its
                // default.
                LifecycleEffectKt.LifecycleStartEffect(key1, lifecycleOwner, onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1), 0);
                return Unit.INSTANCE;
            }
            case 0: {
                captured = this.first;
                final LauncherActivity activity = (LauncherActivity) captured;
                captured = this.second;
                final PaddingValues innerPadding = (PaddingValues) captured;
                captured = this.third;
                final Function0 onNext = (Function0) captured;
                OnboardingScreensKt.PermissionScreen(activity, innerPadding, onNext, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
            case 1: {
                captured = this.first;
                final Modifier modifier = (Modifier) captured;
                captured = this.second;
                final String assets = (String) captured;
                // For kind 1 the argument order matters: second is the asset name and third the
                // image assets folder.
                final String imageAssetsFolder = (String) this.third;
                CommonUiKt.LottieAssetAnimation(modifier, assets, imageAssetsFolder, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return Unit.INSTANCE;
            }
        }
        // This line is reached only when kind is not 0, 1 or 2.
        return Unit.INSTANCE;
    }
}
