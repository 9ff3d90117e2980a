package app.storage

import app.action.AppUtils

/**
 * Cada [kind] seleciona o corpo de uma lambda sem parâmetros; [captured] é o valor capturado por ela.
 */
class SwitchSupplier(val kind: Int, val captured: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // With a counter of 0 or less the action is skipped, but Unit is still returned.
            if (AppUtils.getApp().counter > 0) (captured as app.drawer.MainNavigationAction).invoke()
            Unit
        }
        1 -> {
            val activity = captured as se.ma.sm.mvvm.clean.RcActivity
            // cleanSize goes into the extra before this activity finishes, so RfActivity receives
            // the value.
            activity.startActivity(
                android.content.Intent(activity, se.ma.sm.mvvm.clean.RfActivity::class.java)
                    .putExtra("cleanSize", activity.cleanSize),
            )
            activity.finish()
        }
        2 -> {
            (captured as androidx.compose.runtime.MutableIntState).l(2)
            Unit
        }
        3 -> {
            androidx.lifecycle.SavedStateHandleSupport.c(captured as androidx.lifecycle.ViewModelStoreOwner)
        }
        4 -> {
            val owner = captured as androidx.savedstate.SavedStateRegistryOwner
            owner.a().a(androidx.savedstate.Recreator(owner))
            Unit
        }
        5 -> (captured as Array<Any?>).iterator()
        6 -> captured
        7 -> {
            // The cast only checks the type, and throws ClassCastException on a mismatch. The
            // result is always 0L.
            captured as kotlin.time.AbstractLongTimeSource
            0L
        }
        8 -> {
            val serializer = captured as kotlinx.serialization.PolymorphicSerializer<*>
            // The open polymorphic descriptor gets its elements from SwitchLambda(13).
            kotlinx.serialization.descriptors.ContextAwareKt.a(
                kotlinx.serialization.descriptors.SerialDescriptorsKt.b(
                    "kotlinx.serialization.Polymorphic",
                    kotlinx.serialization.descriptors.PolymorphicKind.OPEN.a,
                    arrayOf<kotlinx.serialization.descriptors.SerialDescriptor>(),
                    SwitchLambda(13, serializer),
                ),
                serializer.a,
            )
        }
        // Uses only the first type in the list. An empty list throws IndexOutOfBoundsException.
        9 -> ((captured as java.util.ArrayList<*>).get(0) as kotlin.reflect.KType).classifier
        10 -> {
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt.a(
                captured as kotlinx.serialization.descriptors.SerialDescriptorImpl,
                (captured as kotlinx.serialization.descriptors.SerialDescriptorImpl).i,
            )
        }
        else -> kotlinx.serialization.descriptors.SerialDescriptorsKt.b(
            "kotlin.Unit",
            kotlinx.serialization.descriptors.StructureKind.OBJECT.a,
            arrayOf<kotlinx.serialization.descriptors.SerialDescriptor>(),
            SwitchLambda(15, captured as kotlinx.serialization.internal.ObjectSerializer),
        )
    }
}
