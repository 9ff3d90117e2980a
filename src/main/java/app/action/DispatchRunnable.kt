package app.action

import android.app.Activity
import android.content.Context
import android.os.Trace
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.lifecycle.ComputableLiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.task.DispatchAction
import com.appsflyer.AFLogger
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.facebook.appevents.codeless.CodelessMatcher
import com.facebook.appevents.codeless.internal.SensitiveUserDataUtils
import com.facebook.appevents.internal.AppEventUtility
import com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy
import com.facebook.appevents.suggestedevents.ViewObserver
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.gms.ads.internal.client.zzet
import se.ma.sm.App

/**
 * Runs the action chosen by id on instance. Instance must have the type its branch casts to, or
 * the cast throws ClassCastException.
 */
class DispatchRunnable(val id: Int, val instance: Any) : Runnable {
    override fun run() {
        when (id) {
            0 -> zzet.c().e(instance as App)
            1 -> RippleHostView.a(instance as RippleHostView)
            2 -> {
                instance as AndroidComposeView
                // m1 is cleared before the check, so it stays false even if the check throws.
                instance.m1 = false

                val event = instance.g1!!
                // Throws IllegalStateException unless the stored event is a hover exit. A null g1
                // throws earlier, at the non-null assertion.
                check(event.actionMasked == MotionEvent.ACTION_HOVER_EXIT) {
                    "The ACTION_HOVER_EXIT event was not cleared."
                }
                instance.T(event)
            }

            3 -> {
                instance as AndroidComposeViewAccessibilityDelegateCompat
                // Each trace section is closed in finally, so an exception cannot leave a section
                // open.
                Trace.beginSection("measureAndLayout")
                try {
                    instance.d.C(true)
                } finally {
                    Trace.endSection()
                }

                Trace.beginSection("checkForSemanticsChanges")
                try {
                    instance.k()
                } finally {
                    Trace.endSection()
                }

                // L is reset only after both steps finish. If either step throws, it stays set.
                instance.L = false
            }

            4 -> {
                instance as View
                (instance.context.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager).showSoftInput(
                    instance, 0
                )
            }

            5 -> {
                instance as ComputableLiveData<Any?>
                do {
                    var value: Any? = null
                    var compareAndSet = false
                    val atomic = instance.d
                    // d works as a guard, so only one runner computes at a time. Every true found
                    // in c causes another call to a(), and only the last value is passed to b.g.
                    if (atomic.compareAndSet(false, true)) {
                        try {
                            while (instance.c.compareAndSet(true, false)) {
                                value = instance.a()
                                compareAndSet = true
                            }
                            if (compareAndSet) {
                                instance.b.g(value)
                            }
                        } finally {
                            // Released in finally, so a throwing a() cannot block later runs.
                            atomic.set(false)
                        }
                    }
                } while (compareAndSet && instance.c.get())
            }

            6 -> {
                instance as ProcessLifecycleOwner
                val lifecycle = instance.S
                // ON_PAUSE is sent when e is zero. ON_STOP also needs i set, so a stop is never
                // sent while i is false.
                if (instance.e == 0) {
                    instance.i = true
                    lifecycle.f(Lifecycle.Event.ON_PAUSE)
                }
                if (instance.d == 0 && instance.i) {
                    lifecycle.f(Lifecycle.Event.ON_STOP)
                    instance.v = true
                }
            }

            7 -> AFLogger.b(instance as (Any?) -> Unit)
            8 -> {
                instance as FlushReason
                // Runs only when CrashShieldHandler.b returns false for the class. Any Throwable
                // goes to CrashShieldHandler.a instead of propagating.
                if (!CrashShieldHandler.b(AppEventQueue::class.java)) {
                    try {
                        AppEventQueue.d(instance)
                    } catch (e: Throwable) {
                        CrashShieldHandler.a(
                            AppEventQueue::class.java, e
                        )
                    }
                }
            }

            9 -> {
                instance as CodelessMatcher
                if (!CrashShieldHandler.b(CodelessMatcher::class.java)) {
                    try {
                        instance.b()
                    } catch (e: Throwable) {
                        CrashShieldHandler.a(
                            CodelessMatcher::class.java, e
                        )
                    }
                }
            }

            10 -> {
                instance as WorkInitializer
                // Posts a new DispatchAction with id 10 through instance.d.
                instance.d.e(DispatchAction(10, instance))
            }

            else -> {
                instance as ViewObserver
                if (!CrashShieldHandler.b(ViewObserver::class.java)) {
                    try {
                        // This inner catch swallows every Exception. Only other Throwables reach
                        // CrashShieldHandler.a.
                        try {
                            val rootView: View? =
                                AppEventUtility.a(
                                    instance.d.get() as Activity?
                                )
                            val activity = instance.d.get() as Activity?

                            if (rootView != null && activity != null) {
                                val views = SuggestedEventViewHierarchy.a(rootView)
                                for (view in views) {
                                    // Views for which SensitiveUserDataUtils.b returns true are
                                    // skipped.
                                    if (SensitiveUserDataUtils.b(view)) {
                                        continue
                                    }
                                    val currentText: String =
                                        SuggestedEventViewHierarchy.d(
                                            view
                                        )
                                    // Only views whose text is 1 to 300 characters long get the
                                    // listener. Views with empty text are skipped.
                                    if (currentText.length in 1..300) {
                                        ViewOnClickListener.b(
                                            view, rootView, activity.localClassName
                                        )
                                    }
                                }
                            }
                        } catch (ignored: Exception) {
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.a(ViewObserver::class.java, e)
                    }
                }
            }
        }
    }
}
