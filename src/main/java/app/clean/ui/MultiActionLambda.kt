package app.clean.ui

import androidx.savedstate.serialization.serializers.SparseArraySerializer
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializersKt
import kotlinx.serialization.builtins.BuiltinSerializersKt
import kotlinx.serialization.internal.PlatformKt
import kotlin.collections.ArraysKt
import kotlin.collections.CollectionsKt
import kotlin.reflect.KClass

// Several small callbacks in one class; kind selects which body runs.
class MultiActionLambda(val kind: Int) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Only kinds 7 and 8 assign this; every other branch ignores it.
        var serializer: KSerializer<*>? = null
        // Any kind outside 0–9 returns Unit rather than throwing, the same as kinds 0, 1, 2 and 9.
        return when (kind) {
            0 -> {
                Unit
            }

            1 -> {
                Unit
            }

            2 -> {
                Unit
            }

            3 -> {
                (p1 as FirebaseRemoteConfigSettings.Builder).a(
                    3612L
                )
                Unit
            }

            4 -> {
                // p1 must be a List, or the cast throws ClassCastException.
                SparseArraySerializer(
                    CollectionsKt.t(p1 as List<*>) as KSerializer<Any?>
                )
            }

            // Returns a Boolean, not Unit: true only when the argument is null.
            5 -> {
                p1 == null
            }

            6 -> {
                ArraysKt.i(null, p1)
                throw NullPointerException()
            }

            7 -> {
                serializer = SerializersKt.b(p1 as KClass<Any>)
                // Falls back to a PolymorphicSerializer only when the lookup found nothing and the
                // check on p1 passes; otherwise null can be returned.
                if (serializer == null && PlatformKt.c(p1)) {
                    serializer = PolymorphicSerializer<Any>(p1 as KClass<Any>)
                }
                serializer
            }

            8 -> {
                serializer = SerializersKt.b(p1 as KClass<Any>)
                if (serializer == null && PlatformKt.c(p1)) {
                    serializer = PolymorphicSerializer<Any>(p1 as KClass<Any>)
                }
                // Same lookup as kind 7, but a found serializer is passed through
                // BuiltinSerializersKt.c; a null result stays null.
                if (serializer != null) BuiltinSerializersKt.c(serializer) else null
            }

            9 -> {
                Unit
            }

            else -> {
                Unit
            }
        }
    }
}
