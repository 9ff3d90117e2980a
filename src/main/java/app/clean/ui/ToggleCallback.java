/*
 * Callback that hands a value from a MutableState to a one-argument function: kind 0 flips a
 * Boolean and passes the new value, and other kinds pass the rating read through
 * RatePromptUiKt.getRating.
 */
package app.clean.ui;

import androidx.compose.runtime.MutableState;

import app.rate.RatePromptUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleCallback implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final MutableState state;

    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                Boolean checked = (Boolean) state.getValue();
                // getClass() throws NullPointerException if the state holds null, so callback
                // never receives null here.
                checked.getClass();
                callback.invoke(checked);
                return Unit.INSTANCE;
            }
            default: {
                Integer rating = RatePromptUiKt.getRating(state);
                callback.invoke(rating);
                return Unit.INSTANCE;
            }
        }
    }

    public ToggleCallback(Function1 callback, MutableState state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
    }
}
