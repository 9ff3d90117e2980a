package app.clean.ui;

import androidx.compose.runtime.MutableState;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleAndNotify implements Function0 {
    public final Item state;
    public final Function0 onDone;
    public final MutableState expanded;

    public final Object invoke() {
        // expanded must hold a non-null Boolean, or the unboxing throws.
        expanded.setValue(!((Boolean) expanded.getValue()).booleanValue());
        boolean isChecked = ((Boolean) expanded.getValue()).booleanValue();
        // The new value is copied to the panel and to every item, so all items match before onDone
        // runs.
        state.setChecked(isChecked);
        Iterator iter = state.getItems().iterator();
        while (iter.hasNext()) {
            FileItem item = (FileItem) iter.next();
            item.setChecked(((Boolean) expanded.getValue()).booleanValue());
        }
        onDone.invoke();
        return Unit.INSTANCE;
    }

    public ToggleAndNotify(Item state, Function0 onDone, MutableState expanded) {
        this.state = state;
        this.onDone = onDone;
        this.expanded = expanded;
    }
}
