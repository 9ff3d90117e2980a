/*
 * Captures every argument of one ScanPanel call and, when Compose invokes it with a composer,
 * calls ScanPanel again with them. The constructor takes the arguments in the same order ScanPanel
 * receives them, ending with the two int masks.
 */
package app.clean.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentWrapper implements Function2 {
    public final Function0 onToggle;
    public final Function0 onScanCache;
    public final int changedFlags;
    public final int defaultFlags;
    public final Item group;
    public final String refreshKey;
    public final int defaultIcon;
    public final boolean isCache;
    public final boolean canScanCache;

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        // changedArg must be a boxed Integer; any other type throws ClassCastException.
        int intFlags = ((Integer) changedArg).intValue();
        // Only changedFlags gets bit 0 added, through updateChangedFlags; defaultFlags is passed
        // on unchanged, and the stored values, not the incoming ones, decide what ScanPanel sees.
        JunkScanScreensKt.ScanPanel(this.group, this.refreshKey, this.defaultIcon, this.isCache, this.canScanCache, this.onToggle, this.onScanCache, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    public ContentWrapper(Item group, String refreshKey, int defaultIcon, boolean isCache, boolean canScanCache, Function0 onToggle, Function0 onScanCache, int changedFlags, int defaultFlags) {
        this.group = group;
        this.refreshKey = refreshKey;
        this.defaultIcon = defaultIcon;
        this.isCache = isCache;
        this.canScanCache = canScanCache;
        this.onToggle = onToggle;
        this.onScanCache = onScanCache;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }
}
