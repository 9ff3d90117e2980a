/*
 * A no-argument callback bound to one LauncherActivity, whose kind, fixed at construction, picks
 * which of two actions each invoke performs.
 */
package app.launcher;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import se.ma.sm.mvvm.loading.LauncherActivity;

public final class LauncherAction implements Function0<Unit> {

    public final int kind;

    public final LauncherActivity activity;

    public LauncherAction(final LauncherActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        // Kind 0 hands control to LauncherActivity.goToMain; every other kind only sets
        // storageChecked to TRUE.
        switch (this.kind) {
            case 0: {
                LauncherActivity.goToMain(this.activity);
                return Unit.INSTANCE;
            }
            default: {
                final MutableState storageChecked = this.activity.getStorageChecked();
                // Writing a MutableState schedules recomposition of composables that read it. With
                // the default equality policy, writing TRUE when it is already TRUE changes
                // nothing.
                storageChecked.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }
}
