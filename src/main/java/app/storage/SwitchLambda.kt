package app.storage

import app.action.AppUtils

/**
 * Cada [kind] seleciona o corpo de uma lambda diferente; [captured] é o valor capturado por ela.
 */
class SwitchLambda(val kind: Int, val captured: Any?) : (Any?) -> Any? {
    /**
     * Kind 0 wraps the action in SwitchSupplier(0), so the action runs only while the app counter
     * is above zero.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            (p1 as app.ads.CallbackHolder).primaryAction = SwitchSupplier(0, captured as app.drawer.MainNavigationAction)
            Unit
        }
        1 -> {
            val activity = captured as se.ma.sm.mvvm.clean.RcActivity
            // The screen closes by itself only when there is nothing to clean; any non-zero size
            // keeps it open.
            if (activity.cleanSize == 0L) {
                activity.finish()
            }
            Unit
        }
        2 -> {
            (p1 as androidx.compose.ui.graphics.GraphicsLayerScope).e(
                ((captured as androidx.compose.animation.core.InfiniteTransition.TransitionAnimationState<*, *>).value as Number).toFloat(),
            )
            Unit
        }
        3 -> {
            val now = System.currentTimeMillis()
            val activity = captured as se.ma.sm.mvvm.main.MainActivity
            // Double back press to exit. A press more than 800 ms after the last toast shows the
            // toast again and restarts the window. A press within 800 ms finishes the activity.
            if (now - activity.lastBackPressTime > 800L) {
                activity.lastBackPressTime = System.currentTimeMillis()
                android.widget.Toast.makeText(activity, activity.getString(com.storage.master.file.clearpro.R.string.exit_second), android.widget.Toast.LENGTH_SHORT).show()
            } else {
                activity.finish()
            }
            Unit
        }
        4 -> {
            val data = captured as androidx.compose.runtime.MutableState<Any>
            // Any failure from StatFs leaves the state unchanged, and DisposeEffect(1) is still
            // returned.
            runCatching {
                val stat = android.os.StatFs(android.os.Environment.getExternalStorageDirectory().absolutePath)
                val availableBytes = stat.availableBytes
                // Holds total minus available, in GiB, formatted with the default locale, so the
                // decimal separator can be a comma.
                val freeSize = String.format(
                    java.util.Locale.getDefault(), "%.1f GB",
                    (stat.totalBytes - availableBytes) / 1024.0 / 1024.0 / 1024.0,
                )
                val totalSize = String.format(
                    java.util.Locale.getDefault(), "%.1f GB",
                    stat.totalBytes / 1024.0 / 1024.0 / 1024.0,
                )
                val used = (stat.totalBytes - availableBytes).toFloat()
                // The stored shape is ((first text, total text), used fraction). Example: 64 GiB
                // total and 16 GiB available give ("48.0 GB", "64.0 GB") and 0.75. A total of 0
                // gives a NaN fraction, not an exception.
                data.value = (freeSize to totalSize) to used / stat.totalBytes
            }
            app.clean.ui.DisposeEffect(1)
        }
        5 -> (p1 as Int).let { tam ->
            val activity = captured as se.ma.sm.mvvm.rate.RateActivity
            // Only a rating of 5 opens the in-app review, and only when both reviewInfo and
            // reviewManager are set. Every other rating opens the feedback email.
            if (tam == 5) {
                activity.reviewInfo?.let { reviewInfo ->
                    activity.reviewManager?.launchReviewFlow(activity, reviewInfo)
                }
                app.ads.Telemetry.logScene(
                    "smqoa14" to androidx.core.os.bundleOf("smae" to tam.toString()),
                    "smqoa15" to androidx.core.os.bundleOf(),
                )
            } else {
                sendFeedbackEmail(AppUtils.getApp())
                app.ads.Telemetry.logScene(
                    "smqoa14" to androidx.core.os.bundleOf("smae" to tam.toString()),
                )
            }
            // The activity finishes after every rating, whichever branch ran.
            activity.finish()
        }
        6 -> {
            (captured as androidx.lifecycle.CoroutineLiveData<Any?>).i(p1)
            Unit
        }
        // The identity check keeps a collection that contains itself from recursing forever in
        // toString.
        7 -> if (p1 === captured) "(this Collection)" else p1.toString()
        8 -> (p1 as Map.Entry<*, *>).let { entry ->
            val map = captured as kotlin.collections.AbstractMap<*, *>
            val k = entry.key
            val v = entry.value
            "" + (if (k === map) "(this Map)" else k) + '=' + if (v === map) "(this Map)" else v
        }
        9 -> {
            (captured as java.util.ArrayList<String>).add(p1 as String)
            Unit
        }
        10 -> kotlin.jvm.internal.TypeReference.a(
            captured as kotlin.jvm.internal.TypeReference,
            p1 as kotlin.reflect.KTypeProjection,
        )
        11 -> {
            val ref = captured as kotlin.jvm.internal.Ref.BooleanRef
            val item = p1
            // Returns false only for the first null seen through the shared ref. Later nulls and
            // every non-null item return true.
            if (!ref.element && item == null) {
                ref.element = true
                false
            } else {
                true
            }
        }
        12 -> (captured as kotlin.text.`MatcherMatchResult$groups$1`).f(p1 as Int)
        // Element order matters: "type" (a String) is index 0 and "value" (a contextual descriptor
        // named after the base class) is index 1.
        13 -> (p1 as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder).let { builder ->
            kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder.a(
                builder, "type", kotlinx.serialization.internal.StringSerializer.b,
            )
            val serializer = captured as kotlinx.serialization.PolymorphicSerializer<*>
            kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder.a(
                builder, "value",
                kotlinx.serialization.descriptors.SerialDescriptorsKt.b(
                    "kotlinx.serialization.Polymorphic<" + serializer.a.simpleName + '>',
                    kotlinx.serialization.descriptors.SerialKind.CONTEXTUAL.a,
                    arrayOf<kotlinx.serialization.descriptors.SerialDescriptor>(),
                    ui.MainLambda(10),
                ),
            )
            builder.b = serializer.b
        }
        // Renders index p1 as "element name: serial name of its descriptor".
        14 -> (captured as kotlinx.serialization.descriptors.SerialDescriptorImpl).let { desc ->
            "${desc.e[p1 as Int]}: ${desc.f[p1].a()}"
        }
        15 -> (p1 as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder).let { builder ->
            builder.b = (captured as kotlinx.serialization.internal.ObjectSerializer).a
        }
        16 -> (captured as kotlinx.serialization.internal.PluginGeneratedSerialDescriptor).let { desc ->
            "${desc.e[p1 as Int]}: ${desc.g(p1).a()}"
        }
        else -> (p1 as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder).let { bloco ->
            val serializer = captured as kotlinx.serialization.internal.TripleSerializer
            // The first, second, third order fixes the element indices 0, 1, 2 of the Triple
            // descriptor.
            bloco.element("first", serializer.a.c())
            bloco.element("second", serializer.b.c())
            bloco.element("third", serializer.c.c())
        }
    }
}
