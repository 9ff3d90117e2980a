package app.clean.ui;

import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

import se.ma.sm.mvvm.clean.RbActivity;

public final class ActivityAction implements Function0 {
    public final int kind;
    public final RbActivity activity;

    public final Object invoke() {
        RbActivity self = activity;
        // Kinds 1 and 3 both rescan with scanTime, and kind 3 first sets visibleState to false.
        // Kind 0 launches UploadTask, and kind 2 finishes the activity.
        switch (kind) {
            case 0: {
                int mode = RbActivity.DEFAULT_VALUE;
                ItemViewModel viewModel = self.getViewModel();
                BuildersKt.c(ViewModelKt.getViewModelScope(viewModel), null, null, new UploadTask(viewModel, null), 3);
                return Unit.INSTANCE;
            }
            case 1: {
                int mode = RbActivity.DEFAULT_VALUE;
                self.getViewModel().reload(self.scanTime);
                return Unit.INSTANCE;
            }
            case 2: {
                self.finish();
                return Unit.INSTANCE;
            }
            default: {
                ((SnapshotMutableStateImpl) self.visibleState).setValue(Boolean.FALSE);
                self.getViewModel().reload(self.scanTime);
                return Unit.INSTANCE;
            }
        }
    }

    public ActivityAction(RbActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
