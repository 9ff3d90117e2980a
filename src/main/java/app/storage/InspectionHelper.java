package app.storage;

import android.app.AppOpsManager;
import android.view.Window;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import com.storage.master.file.clearpro.R;

public abstract class InspectionHelper {

    /**
     * The non-throwing check returns a mode instead of raising an exception for a bad uid or
     * package.
     */
    public static int checkUsageStatsOp(AppOpsManager a, int u, String p) { return a.unsafeCheckOpNoThrow("android:get_usage_stats", u, p); }
    /**
     * The exception is returned, not thrown, so the caller decides where to throw it.
     */
    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedPropertyMapException() { return new InspectionCompanion.UninitializedPropertyMapException(); }

    // mapBoolean
    public static int readBaselineAligned(PropertyMapper m) { return m.mapBoolean("baselineAligned", android.R.attr.baselineAligned); }

    // mapInt
    public static int readAutoSizeMaxTextSize(PropertyMapper m) { return m.mapInt("autoSizeMaxTextSize", R.attr.autoSizeMaxTextSize); }
    /**
     * Each map call registers a property and returns its id, which the caller must keep to write
     * values later. These attrs come from the app's own R, and baselineAligned comes from
     * android.R.
     */
    public static int readAutoSizeMinTextSize(PropertyMapper m) { return m.mapInt("autoSizeMinTextSize", R.attr.autoSizeMinTextSize); }
    public static int readAutoSizeStepGranularity(PropertyMapper m) { return m.mapInt("autoSizeStepGranularity", R.attr.autoSizeStepGranularity); }

    // mapObject
    public static int readButtonTint(PropertyMapper m) { return m.mapObject("buttonTint", R.attr.buttonTint); }
    public static int readButtonTintMode(PropertyMapper m) { return m.mapObject("buttonTintMode", R.attr.buttonTintMode); }
    public static int readBackgroundTint(PropertyMapper m) { return m.mapObject("backgroundTint", R.attr.backgroundTint); }
    public static int readBackgroundTintMode(PropertyMapper m) { return m.mapObject("backgroundTintMode", R.attr.backgroundTintMode); }
    public static int readTint(PropertyMapper m) { return m.mapObject("tint", R.attr.tint); }
    public static int readTintMode(PropertyMapper m) { return m.mapObject("tintMode", R.attr.tintMode); }
    public static int readCheckMarkTint(PropertyMapper m) { return m.mapObject("checkMarkTint", R.attr.checkMarkTint); }
    public static int readCheckMarkTintMode(PropertyMapper m) { return m.mapObject("checkMarkTintMode", R.attr.checkMarkTintMode); }
    public static int readDrawableTint(PropertyMapper m) { return m.mapObject("drawableTint", R.attr.drawableTint); }
    public static int readDrawableTintMode(PropertyMapper m) { return m.mapObject("drawableTintMode", R.attr.drawableTintMode); }

    /**
     * f turns the stored int into its enum name.
     */
    public static int readAutoSizeTextType(PropertyMapper m, java.util.function.IntFunction f) { return m.mapIntEnum("autoSizeTextType", R.attr.autoSizeTextType, f); }

    /**
     * Available from API 29 only; this turns off the contrast scrim the system draws behind the
     * status bar.
     */
    public static void disableStatusBarContrast(Window w) { w.setStatusBarContrastEnforced(false); }

}
