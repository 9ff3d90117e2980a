/*
 * A stored callback that writes its fixed int into the given MutableState on every invoke; for
 * example, value 4 sets the state to 4.
 */
package app.rate;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetStateAction implements Function0 {

    public final int value;

    public final MutableState state;

    public SetStateAction(final int value, final MutableState state) {
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // value is boxed to Integer, so the state must accept an Integer.
        state.setValue(value);
        return Unit.INSTANCE;
    }
}
