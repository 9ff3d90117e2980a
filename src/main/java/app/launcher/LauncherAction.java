package app.launcher;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import se.ma.sm.mvvm.loading.LauncherActivity;

/**
 * Zero-argument callback for LauncherActivity; kind is fixed at construction and picks one action.
 */
public final class LauncherAction implements Function0 {

    public final int kind;

    public final LauncherActivity activity;

    public LauncherAction(final LauncherActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Kind 0 hands control to LauncherActivity.proceed; every other kind only sets flagState
        // to TRUE.
        switch (this.kind) {
            case 0: {
                final LauncherActivity launcherActivity = this.activity;
                LauncherActivity.proceed(launcherActivity);
                return Unit.INSTANCE;
            }
            default: {
                final LauncherActivity launcherActivity2 = this.activity;
                final MutableState mutableState = launcherActivity2.flagState;
                final Boolean b = Boolean.TRUE;
                mutableState.setValue(b);
                return Unit.INSTANCE;
            }
        }
    }
}
