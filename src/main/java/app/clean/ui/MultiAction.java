package app.clean.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.EnumDescriptor;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class MultiAction implements Function0 {
    public final int kind;
    public final Object target;
    public final Object value;

    public final Object invoke() {
        // Kind 0 clears the flag before running target. Any other kind treats target as an
        // EnumSerializer and value as the serial name.
        switch (kind) {
            case 0: {
                ((MutableState) value).setValue(Boolean.FALSE);
                ((Function0) target).invoke();
                return Unit.INSTANCE;
            }
            default: {
                EnumSerializer enumSerializer = (EnumSerializer) target;
                String name = (String) value;
                Enum[] instances = enumSerializer.values;
                int n = instances.length;
                PluginGeneratedSerialDescriptor desc = new EnumDescriptor(name, n);
                for (Enum instance : instances) {
                    // Elements are added in declaration order and none is optional; an enum with
                    // no constants yields an empty descriptor.
                    desc.addElement(instance.name(), false);
                }
                return desc;
            }
        }
    }

    public MultiAction(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
}
