/*
 * Runs one of four activity actions, chosen by the kind number given at construction, and returns
 * Unit so it can serve as a no-argument callback. The rescan kinds go through
 * ItemViewModel.reload, which cancels any scan job still running before it starts a new one.
 */
package app.clean.ui;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import se.ma.sm.mvvm.clean.RbActivity;

public final class ActivityAction implements Function0 {
    public final int kind;
    public final RbActivity activity;

    public final Object invoke() {
        // Kinds 1 and 3 both rescan with the activity's size, and kind 3 first hides the dialog.
        // Kind 0 launches SizeRecalcLambda, and kind 2 finishes the activity.
        switch (kind) {
            case 0: {
                ItemViewModel viewModel = activity.getViewModel();
                // Launched in the view model's scope, so the coroutine is cancelled when the view
                // model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SizeRecalcLambda(viewModel));
                return Unit.INSTANCE;
            }
            case 1: {
                activity.getViewModel().reload(activity.getSize());
                return Unit.INSTANCE;
            }
            case 2: {
                activity.finish();
                return Unit.INSTANCE;
            }
            // Any kind outside 0 to 2 lands here, not only 3.
            default: {
                activity.getDialogShown().setValue(Boolean.FALSE);
                activity.getViewModel().reload(activity.getSize());
                return Unit.INSTANCE;
            }
        }
    }

    public ActivityAction(RbActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
