/*
 * Runs one click action, chosen by kind, on values stored at construction. Kind 0 opens the system
 * clear-app-cache screen or falls back to a callback, kind 2 opens usage access settings and
 * starts a grant poll, and kind 1 and any other kind restart a coroutine held in a shared Job
 * reference.
 */
package app.clean.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf

import com.storage.master.file.clearpro.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

import app.ads.Telemetry
import app.permission.grantPollTask
import app.permission.StorageActivityLaunchJob
import app.launcher.startupFlow
import app.storage.BaseActivity

import se.ma.sm.App
import se.ma.sm.mvvm.loading.LauncherActivity

class CacheClearAction : () -> Unit {
    /**
     * A kind that does not match the stored values is not caught by either constructor; it fails
     * with ClassCastException when invoke runs.
     */
    private val kind: Int
    private val handle: Any
    private val subject: Any
    private val environment: Any
    private val payload: Any

    /**
     * Always kind 2; context supplies the package name for the settings intent and activity goes
     * to grantPollTask.
     */
    constructor(
        usageAccessLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        ioScope: CoroutineScope,
        context: Context,
        activity: BaseActivity,
    ) {
        kind = 2
        handle = usageAccessLauncher
        subject = ioScope
        environment = context
        payload = activity
    }

    /**
     * Kind 0 takes a JunkGroup, a Context and the launcher; the job kinds take the Job reference,
     * a scope and the activity. onClick becomes payload.
     */
    constructor(
        subject: Any,
        environment: Any,
        handle: Any,
        onClick: () -> Unit,
        kind: Int,
    ) {
        this.kind = kind
        this.subject = subject
        this.environment = environment
        this.handle = handle
        payload = onClick
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val cacheItem = (subject as JunkGroup).cache
                // A checked cache of size 0, or an unchecked one of any size, calls payload
                // instead.
                if (cacheItem.checked && cacheItem.totalSize > 0) {
                    val intent = Intent("android.os.storage.action.CLEAR_APP_CACHE")
                    val context = environment as Context
                    // With no activity to handle the intent, a toast is shown and payload is not
                    // called.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        (handle as ManagedActivityResultLauncher<Intent, ActivityResult>).launch(intent)
                    } else {
                        Toast.makeText(context, context.getString(R.string.clean_cache_not), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    (payload as Function0<*>).invoke()
                }
                Telemetry.logScene(
                    "smqoc17" to bundleOf()
                )
            }

            1 -> {
                val jobHolder = subject as Ref.ObjectRef<Job?>
                jobHolder.element?.let {
                    if (it.isActive) {
                        // cancel only requests cancellation and does not wait, so the old
                        // coroutine may still be winding down when the new one starts.
                        jobHolder.element?.cancel(null)
                    }
                }
                jobHolder.element = (environment as CoroutineScope).launch {
                    StorageActivityLaunchJob(handle as BaseActivity, payload as () -> Unit).run(this)
                }
            }

            2 -> {
                App.usageAccessPending = true
                val intent = Intent().apply {
                    action = Settings.ACTION_USAGE_ACCESS_SETTINGS
                    data = Uri.fromParts("package", (environment as Context).packageName, null)
                }
                (handle as ManagedActivityResultLauncher<Intent, ActivityResult>).launch(intent)
                (subject as CoroutineScope).launch { grantPollTask(payload as BaseActivity) }
                // Logged as soon as both launches return; neither waits for the user.
                Telemetry.logScene("smqoc16" to bundleOf("smae" to "1"))
            }

            else -> {
                // Same pattern as kind 1, running startupFlow with a LauncherActivity.
                val jobHolder = subject as Ref.ObjectRef<Job?>
                jobHolder.element?.let {
                    if (it.isActive) {
                        jobHolder.element?.cancel(null)
                    }
                }
                jobHolder.element = (environment as CoroutineScope).launch {
                    startupFlow(handle as LauncherActivity, payload as () -> Unit)
                }
            }
        }
    }
}
