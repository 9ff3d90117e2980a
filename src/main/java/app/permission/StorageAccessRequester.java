/*
 * Runs a storage permission request when invoked with no arguments. If the app already holds
 * storage permission it calls onGranted; otherwise on API 30 and above it opens the
 * all-files-access settings page for this package through settingsLauncher and then calls
 * onSettingsReturn, and below that it asks for the read and write external storage permissions
 * through permissionLauncher. Whatever the outcome, it then logs a scene event whose key depends
 * on type. The two type branches differ only in that key and in casting context to
 * LauncherActivity.
 */
package app.permission;

import app.clean.ui.CacheClearAction;
import app.ads.Telemetry;
import app.action.AppUtils;
import app.storage.BaseActivity;
import app.storage.FileUtilsKt;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import se.ma.sm.mvvm.loading.LauncherActivity;

public final class StorageAccessRequester implements Function0
{
    /**
     * 0 takes the first branch and logs under smqoa4; any other value logs under smqoa2 and
     * requires context to be a LauncherActivity.
     */
    public final int type;
    public final Function0 onGranted;
    public final ManagedActivityResultLauncher settingsLauncher;
    public final Function0 onSettingsReturn;
    public final ManagedActivityResultLauncher permissionLauncher;
    public final BaseActivity context;
    
    public StorageAccessRequester(final Function0 onGranted, final ManagedActivityResultLauncher settingsLauncher, final Function0 onSettingsReturn, final ManagedActivityResultLauncher permissionLauncher, final BaseActivity context, final int type) {
        super();
        this.type = type;
        this.onGranted = onGranted;
        this.settingsLauncher = settingsLauncher;
        this.onSettingsReturn = onSettingsReturn;
        this.permissionLauncher = permissionLauncher;
        this.context = context;
    }
    
    @Override
    public final Object invoke() {
        final int type = this.type;
        if (type == 0) {
            if (FileUtilsKt.hasStoragePermission(AppUtils.getApp())) {
                this.onGranted.invoke();
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11+ grants all-files access only from the system settings screen
                final Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                intent.setData(Uri.parse("package:" + this.context.getPackageName()));
                // onSettingsReturn is invoked as soon as launch returns, not when the settings
                // screen closes, and must be a CacheClearAction or the cast throws
                // ClassCastException.
                this.settingsLauncher.launch(intent);
                ((CacheClearAction)this.onSettingsReturn).invoke();
            }
            else {
                this.permissionLauncher.launch(new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" });
            }
            // Telemetry runs after all three branches, so it is logged even when permission was
            // already held; the bundle always carries the single pair smae to 1.
            final Bundle bundle = BundleKt.bundleOf(new Pair[] { new Pair("smae", "1") });
            final Pair[] array = new Pair[1];
            array[0] = new Pair("smqoa4", bundle);
            Telemetry.logScene(array);
        }
        else {
            if (FileUtilsKt.hasStoragePermission(AppUtils.getApp())) {
                this.onGranted.invoke();
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                intent.setData(Uri.parse("package:" + ((LauncherActivity)this.context).getPackageName()));
                this.settingsLauncher.launch(intent);
                ((CacheClearAction)this.onSettingsReturn).invoke();
            }
            else {
                this.permissionLauncher.launch(new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" });
            }
            final Bundle bundle = BundleKt.bundleOf(new Pair[] { new Pair("smae", "1") });
            final Pair[] array = new Pair[1];
            array[0] = new Pair("smqoa2", bundle);
            Telemetry.logScene(array);
        }
        return Unit.INSTANCE;
    }
}
