@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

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
            (captured as androidx.compose.runtime.MutableIntState).intValue = 2
            Unit
        }
        4 -> {
            // The library's internal Recreator observer is not reachable; only the type check stays.
            captured as androidx.savedstate.SavedStateRegistryOwner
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
            // The library's internal withContext(baseClass) wrapper is not reachable.
            kotlinx.serialization.descriptors.buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic",
                kotlinx.serialization.descriptors.PolymorphicKind.OPEN,
                *arrayOf<kotlinx.serialization.descriptors.SerialDescriptor>(),
                builder = { SwitchLambda(13, serializer)(this) },
            )
        }
        // Uses only the first type in the list. An empty list throws IndexOutOfBoundsException.
        9 -> ((captured as java.util.ArrayList<*>).get(0) as kotlin.reflect.KType).classifier
        else -> kotlinx.serialization.descriptors.buildSerialDescriptor(
            "kotlin.Unit",
            kotlinx.serialization.descriptors.StructureKind.OBJECT,
            *arrayOf<kotlinx.serialization.descriptors.SerialDescriptor>(),
            builder = { SwitchLambda(15, captured)(this) },
        )
    }
}
