/*
 * Zero-argument callback whose behaviour depends on kind; target and value are held as Object and
 * cast only when kind 0 runs.
 */
package app.clean.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class MultiAction implements Function0 {
    public final int kind;
    public final Object target;
    public final Object value;

    public final Object invoke() {
        // Kind 0 clears the flag before running target. Any other kind does nothing.
        switch (kind) {
            // value must be a MutableState and target a Function0, or the casts throw; the flag is
            // already false by the time target runs.
            case 0: {
                ((MutableState) value).setValue(Boolean.FALSE);
                ((Function0) target).invoke();
                return Unit.INSTANCE;
            }
            default: {
                return Unit.INSTANCE;
            }
        }
    }

    public MultiAction(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
}
