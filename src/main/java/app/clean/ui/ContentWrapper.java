package app.clean.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentWrapper implements Function2 {
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final int changedFlags;
    public final int defaultFlags;
    public final Item state;
    public final String label;
    public final int index;
    public final boolean enabled;
    public final boolean checked;

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int intFlags = ((Integer) changedArg).intValue();
        // Replays ScanPanel with the captured arguments. Bit 0 is ORed into changedFlags so the
        // restarted call counts as forced, and defaultFlags pass through unchanged. The incoming
        // int is ignored.
        JunkScanScreensKt.ScanPanel(this.state, this.label, this.index, this.enabled, this.checked, this.onClick, this.onLongClick, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }

    public ContentWrapper(Item state, String label, int index, boolean enabled, boolean checked, Function0 click, Function0 longClick, int changed, int defaultFlags) {
        this.state = state;
        this.label = label;
        this.index = index;
        this.enabled = enabled;
        this.checked = checked;
        this.onClick = click;
        this.onLongClick = longClick;
        this.changedFlags = changed;
        this.defaultFlags = defaultFlags;
    }
}
