/*
 * Flips a Boolean checked state, copies the new value onto a group and each of its file items,
 * then calls onDone.
 */
package app.clean.ui;

import androidx.compose.runtime.MutableState;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleAndNotify implements Function0 {
    public final Item group;
    public final Function0 onDone;
    public final MutableState checked;

    public final Object invoke() {
        // checked must hold a non-null Boolean, or the unboxing throws.
        checked.setValue(!((Boolean) checked.getValue()).booleanValue());
        boolean isChecked = ((Boolean) checked.getValue()).booleanValue();
        group.setChecked(isChecked);
        // Every item is set to the group's value, so items checked one by one are overwritten; an
        // empty list leaves only the group updated.
        Iterator iter = group.getItems().iterator();
        while (iter.hasNext()) {
            FileItem item = (FileItem) iter.next();
            item.setChecked(((Boolean) checked.getValue()).booleanValue());
        }
        onDone.invoke();
        return Unit.INSTANCE;
    }

    public ToggleAndNotify(Item group, Function0 onDone, MutableState checked) {
        this.group = group;
        this.onDone = onDone;
        this.checked = checked;
    }
}
