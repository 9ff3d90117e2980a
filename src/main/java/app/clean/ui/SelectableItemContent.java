/*
 * Captures the arguments of one JunkItemRow call (the file item, its selected and disabled flags,
 * default icon, toggle callback and changed mask) and replays them into JunkItemRow whenever
 * invoked with a composer.
 */
package app.clean.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SelectableItemContent implements Function2 {
    public final FileItem item;
    public final boolean selected;
    public final int defaultIcon;
    public final boolean disabled;
    public final Function1 onToggle;
    public final int changed;

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int intChanged = ((Integer) changedArg).intValue();
        // Bit 0 is ORed into the stored mask; showCleanProgress follows the same convention and
        // refuses to skip unless bit 0 is clear.
        JunkScanScreensKt.JunkItemRow(this.item, this.selected, this.defaultIcon, this.disabled, this.onToggle, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }

    public SelectableItemContent(FileItem item, boolean selected, int defaultIcon, boolean disabled, Function1 onToggle, int changed) {
        this.item = item;
        this.selected = selected;
        this.defaultIcon = defaultIcon;
        this.disabled = disabled;
        this.onToggle = onToggle;
        this.changed = changed;
    }
}
