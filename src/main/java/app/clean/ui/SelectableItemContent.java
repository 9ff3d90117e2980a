package app.clean.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SelectableItemContent implements Function2 {
    public final FileItem item;
    public final boolean selected;
    public final int position;
    public final boolean visible;
    public final Function1 onSelect;
    public final int changed;

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int intChanged = ((Integer) changedArg).intValue();
        // Restart block for JunkItemRow: replays the captured arguments with bit 0 added to the
        // changed mask. The int that Compose passes in is ignored.
        JunkScanScreensKt.JunkItemRow(this.item, this.selected, this.position, this.visible, this.onSelect, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }

    public SelectableItemContent(FileItem item, boolean selected, int position, boolean visible, Function1 onSelect, int changed) {
        this.item = item;
        this.selected = selected;
        this.position = position;
        this.visible = visible;
        this.onSelect = onSelect;
        this.changed = changed;
    }
}
