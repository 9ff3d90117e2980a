/*
 * Writes a Boolean into a Compose MutableState when called: kind 0 flips the current value, kind 1
 * sets false and any other kind sets true.
 */
package app.clean.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetter implements Function0<Unit> {
    public final int kind;
    public final MutableState state;

    public final Unit invoke() {
        switch (kind) {
            case 0:
                // The state must already hold a non-null Boolean, or the cast and unboxing throw.
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return Unit.INSTANCE;
            case 1:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }

    public StateSetter(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }
}
