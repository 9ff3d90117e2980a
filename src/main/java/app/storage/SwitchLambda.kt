/*
 * A single function object runs one of several small bodies, chosen by the integer kind given at
 * construction, and casts both the call argument and the captured value to the types that body
 * needs. Some branches act on Android screens: closing an ad, exiting on back press, handling a
 * rating and reading storage totals into Compose state. Others serve as helpers for LiveData,
 * collection and map text, reflection and kotlinx.serialization descriptors. Side-effect branches
 * return Unit, and the rest return their computed value. SwitchSupplier(8) uses kind 13 to fill in
 * its polymorphic descriptor.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.storage

import app.action.AppUtils
import kotlinx.serialization.builtins.serializer

/**
 * Cada [kind] seleciona o corpo de uma lambda diferente; [captured] é o valor capturado por ela.
 */
class SwitchLambda(val kind: Int, val captured: Any?) : (Any?) -> Any? {
    /**
     * A wrong type for arg or captured throws ClassCastException, and any kind not listed runs the
     * same body as kind 14.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        // The new close callback runs SwitchSupplier(0), which calls the navigation action only
        // while the app counter is above zero.
        0 -> {
            (arg as app.ads.CallbackHolder).onClosed = { SwitchSupplier(0, captured as app.drawer.MainNavigationAction)() }
            Unit
        }
        1 -> {
            val activity = captured as se.ma.sm.mvvm.clean.RcActivity
            // The screen closes only when there is nothing left to clean (cleanSize of 0L).
            if (activity.cleanSize == 0L) {
                activity.finish()
            }
            Unit
        }
        // The layer's rotation is read from the transition's current value each time this block
        // runs, so the layer turns as the animation advances.
        2 -> {
            (arg as androidx.compose.ui.graphics.GraphicsLayerScope).rotationZ = (
                ((captured as androidx.compose.animation.core.InfiniteTransition.TransitionAnimationState<*, *>).value as Number).toFloat()
            )
            Unit
        }
        3 -> {
            val now = System.currentTimeMillis()
            val activity = captured as se.ma.sm.mvvm.main.MainActivity
            // Presses at 1000 and 1500 ms are 500 ms apart, so the activity finishes. Presses at
            // 1000 and 2000 ms are 1000 ms apart, so the toast shows and the timestamp resets.
            if (now - activity.lastBackPressTime > 800L) {
                activity.lastBackPressTime = System.currentTimeMillis()
                android.widget.Toast.makeText(activity, activity.getString(com.storage.master.file.clearpro.R.string.exit_second), android.widget.Toast.LENGTH_SHORT).show()
            } else {
                activity.finish()
            }
            Unit
        }
        4 -> {
            val storageState = captured as androidx.compose.runtime.MutableState<Any>
            // runCatching swallows any StatFs failure, and the state then keeps its previous
            // value.
            runCatching {
                val stat = android.os.StatFs(android.os.Environment.getExternalStorageDirectory().absolutePath)
                val availableBytes = stat.availableBytes
                // The size is divided by 1024 three times, so a value labelled "GB" is counted in
                // binary units.
                val usedSize = String.format(
                    java.util.Locale.getDefault(), "%.1f GB",
                    (stat.totalBytes - availableBytes) / 1024.0 / 1024.0 / 1024.0,
                )
                val totalSize = String.format(
                    java.util.Locale.getDefault(), "%.1f GB",
                    stat.totalBytes / 1024.0 / 1024.0 / 1024.0,
                )
                val usedBytes = (stat.totalBytes - availableBytes).toFloat()
                // The stored shape is ((used text, total text), used fraction). Example: 64 GiB
                // total and 16 GiB available give ("48.0 GB", "64.0 GB") and 0.75. A total of 0
                // gives a NaN fraction, not an exception.
                storageState.value = (usedSize to totalSize) to usedBytes / stat.totalBytes
            }
            // DisposeEffect(1) is returned whether or not the storage read succeeded.
            app.clean.ui.DisposeEffect(1)
        }
        5 -> (arg as Int).let { rating ->
            val activity = captured as se.ma.sm.mvvm.rate.RateActivity
            // Only a 5 opens the in-app review, and only when both reviewInfo and reviewManager
            // are non-null. Any other rating opens the feedback email chooser.
            if (rating == 5) {
                activity.reviewInfo?.let { reviewInfo ->
                    activity.reviewManager?.launchReviewFlow(activity, reviewInfo)
                }
                // Both paths log the rating under the same event, and a 5 also logs a second
                // event.
                app.ads.Telemetry.logScene(
                    "smqoa14" to androidx.core.os.bundleOf("smae" to rating.toString()),
                    "smqoa15" to androidx.core.os.bundleOf(),
                )
            } else {
                sendFeedbackEmail(AppUtils.getApp())
                app.ads.Telemetry.logScene(
                    "smqoa14" to androidx.core.os.bundleOf("smae" to rating.toString()),
                )
            }
            activity.finish()
        }
        // This uses LiveData's setValue, so it must run on the main thread.
        6 -> {
            (captured as androidx.lifecycle.MediatorLiveData<Any?>).value = arg
            Unit
        }
        // A collection that contains itself prints a marker here instead of recursing forever.
        7 -> if (arg === captured) "(this Collection)" else arg.toString()
        // Both the key and the value are checked against the map itself, so an entry holding the
        // map does not recurse.
        8 -> (arg as Map.Entry<*, *>).let { entry ->
            val map = captured as kotlin.collections.AbstractMap<*, *>
            val k = entry.key
            val v = entry.value
            "" + (if (k === map) "(this Map)" else k) + '=' + if (v === map) "(this Map)" else v
        }
        9 -> {
            (captured as java.util.ArrayList<String>).add(arg as String)
            Unit
        }
        // The captured reference is only cast, and the text comes from the projection alone.
        10 -> (captured as kotlin.jvm.internal.TypeReference).let {
            // KTypeProjection.toString renders "*", "in T", "out T" or T, as TypeReference does.
            (arg as kotlin.reflect.KTypeProjection).toString()
        }
        // This predicate rejects only the first null it sees. For example, [a, null, null] keeps a
        // and the second null.
        11 -> {
            val ref = captured as kotlin.jvm.internal.Ref.BooleanRef
            val item = arg
            if (!ref.element && item == null) {
                ref.element = true
                false
            } else {
                true
            }
        }
        // The lookup gives null for a group that did not take part in the match.
        12 -> (captured as kotlin.text.MatchGroupCollection)[arg as Int]
        // The descriptor gets a "type" string and a contextual "value". A base class Shape gives
        // the value the name "kotlinx.serialization.Polymorphic<Shape>".
        13 -> (arg as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder).let { builder ->
            builder.element(
                "type", String.serializer().descriptor,
            )
            val serializer = captured as kotlinx.serialization.PolymorphicSerializer<*>
            builder.element(
                "value",
                kotlinx.serialization.descriptors.buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + '>',
                    kotlinx.serialization.descriptors.SerialKind.CONTEXTUAL,
                    *arrayOf<kotlinx.serialization.descriptors.SerialDescriptor>(),
                    builder = {},
                ),
            )
        }
        // Renders index arg as "element name: serial name of its descriptor".
        14 -> (captured as kotlinx.serialization.descriptors.SerialDescriptor).let { desc ->
            "${desc.getElementName(arg as Int)}: ${desc.getElementDescriptor(arg).serialName}"
        }
        // The object's own annotations (a private list of the serializer) are not copied.
        15 -> (arg as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder).let { }
        else -> (captured as kotlinx.serialization.descriptors.SerialDescriptor).let { desc ->
            "${desc.getElementName(arg as Int)}: ${desc.getElementDescriptor(arg).serialName}"
        }
    }
}
