package app.clean.ui

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.serializerOrNull
import kotlinx.serialization.builtins.nullable
import kotlin.reflect.KClass

// Several small callbacks in one class; kind selects which body runs.
class MultiActionLambda(val kind: Int) : kotlin.jvm.functions.Function1<Any?, Any?> {
    @OptIn(InternalSerializationApi::class)
    override fun invoke(p1: Any?): Any? {
        // Only kinds 7 and 8 assign this; every other branch ignores it.
        var serializer: KSerializer<*>? = null
        // Any other kind returns Unit rather than throwing, the same as kinds 0, 1, 2 and 9.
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
                (p1 as FirebaseRemoteConfigSettings.Builder).setMinimumFetchIntervalInSeconds(
                    3612L
                )
                Unit
            }

            // Returns a Boolean, not Unit: true only when the argument is null.
            5 -> {
                p1 == null
            }

            6 -> {
                throw NullPointerException()
            }

            7 -> {
                serializer = (p1 as KClass<Any>).serializerOrNull()
                // Falls back to a PolymorphicSerializer only when the lookup found nothing and p1
                // is an interface; otherwise null can be returned.
                if (serializer == null && (p1 as KClass<*>).java.isInterface) {
                    serializer = PolymorphicSerializer<Any>(p1 as KClass<Any>)
                }
                serializer
            }

            8 -> {
                serializer = (p1 as KClass<Any>).serializerOrNull()
                if (serializer == null && (p1 as KClass<*>).java.isInterface) {
                    serializer = PolymorphicSerializer<Any>(p1 as KClass<Any>)
                }
                // Same lookup as kind 7, but a found serializer is made nullable; a null result
                // stays null.
                if (serializer != null) (serializer as KSerializer<Any>).nullable else null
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
