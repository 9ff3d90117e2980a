/*
 * Static wrappers around platform calls: an app-ops check for usage stats, view-inspector property
 * registration and a status bar contrast switch. Each map method registers one property name with
 * an attribute id on the given PropertyMapper and returns the integer id assigned to that
 * property.
 */
package app.storage;

import android.app.AppOpsManager;
import android.view.Window;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import com.storage.master.file.clearpro.R;

public abstract class InspectionHelper {

    /**
     * Returns an AppOpsManager mode such as MODE_ALLOWED; unlike checkOp, it reports a denied op
     * as MODE_ERRORED instead of throwing SecurityException.
     */
    public static int checkUsageStatsOp(AppOpsManager appOps, int uid, String packageName) { return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, packageName); }
    /**
     * Only builds the exception, which the inspection framework defines for properties read before
     * they were mapped; throwing it is up to the caller.
     */
    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedPropertyMapException() { return new InspectionCompanion.UninitializedPropertyMapException(); }

    // mapBoolean
    public static int readBaselineAligned(PropertyMapper mapper) { return mapper.mapBoolean("baselineAligned", android.R.attr.baselineAligned); }

    // mapInt
    public static int readAutoSizeMaxTextSize(PropertyMapper mapper) { return mapper.mapInt("autoSizeMaxTextSize", R.attr.autoSizeMaxTextSize); }
    /**
     * Unlike readBaselineAligned, which uses the platform attribute, the int and object mappings
     * use the app's own R.attr ids.
     */
    public static int readAutoSizeMinTextSize(PropertyMapper mapper) { return mapper.mapInt("autoSizeMinTextSize", R.attr.autoSizeMinTextSize); }
    public static int readAutoSizeStepGranularity(PropertyMapper mapper) { return mapper.mapInt("autoSizeStepGranularity", R.attr.autoSizeStepGranularity); }

    // mapObject
    public static int readButtonTint(PropertyMapper mapper) { return mapper.mapObject("buttonTint", R.attr.buttonTint); }
    /**
     * Tint modes are mapped as objects, the same as the tints themselves, not as ints.
     */
    public static int readButtonTintMode(PropertyMapper mapper) { return mapper.mapObject("buttonTintMode", R.attr.buttonTintMode); }
    public static int readBackgroundTint(PropertyMapper mapper) { return mapper.mapObject("backgroundTint", R.attr.backgroundTint); }
    public static int readBackgroundTintMode(PropertyMapper mapper) { return mapper.mapObject("backgroundTintMode", R.attr.backgroundTintMode); }
    public static int readTint(PropertyMapper mapper) { return mapper.mapObject("tint", R.attr.tint); }
    public static int readTintMode(PropertyMapper mapper) { return mapper.mapObject("tintMode", R.attr.tintMode); }
    public static int readCheckMarkTint(PropertyMapper mapper) { return mapper.mapObject("checkMarkTint", R.attr.checkMarkTint); }
    public static int readCheckMarkTintMode(PropertyMapper mapper) { return mapper.mapObject("checkMarkTintMode", R.attr.checkMarkTintMode); }
    public static int readDrawableTint(PropertyMapper mapper) { return mapper.mapObject("drawableTint", R.attr.drawableTint); }
    public static int readDrawableTintMode(PropertyMapper mapper) { return mapper.mapObject("drawableTintMode", R.attr.drawableTintMode); }

    /**
     * enumNames turns the stored int into its enum name.
     */
    public static int readAutoSizeTextType(PropertyMapper mapper, java.util.function.IntFunction enumNames) { return mapper.mapIntEnum("autoSizeTextType", R.attr.autoSizeTextType, enumNames); }

    /**
     * With contrast enforcement off, the system adds no scrim behind the status bar, so content
     * drawn under it shows as is.
     */
    public static void disableStatusBarContrast(Window window) { window.setStatusBarContrastEnforced(false); }

}
