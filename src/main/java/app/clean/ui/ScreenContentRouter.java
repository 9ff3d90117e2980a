/*
 * Supplies the Compose content for several activities: the integer type picks which branch runs,
 * the held activity is cast to the class that branch expects, and that branch emits one screen
 * composable. Every branch first checks the changed bits and the composer's skipping state and,
 * when both allow it, skips its whole group. Otherwise a branch reads values from the activity,
 * builds any callbacks inside replace groups whose remembered slot is reused until the activity
 * instance changes, and hands them to the screen. Types 0 to 4 map to RbActivity, RcActivity,
 * RfActivity, LauncherActivity and MainActivity; any other value takes the RateActivity branch.
 */
package app.clean.ui;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.action.AppUtils;
import app.drawer.MainNavigationAction;
import app.launcher.LauncherPermissionListener;
import app.launcher.OnboardingScreensKt;
import app.permission.PermissionDialogs;
import app.rate.RatePromptUiKt;
import app.storage.SwitchLambda;

import se.ma.sm.mvvm.clean.RbActivity;
import se.ma.sm.mvvm.clean.RcActivity;
import se.ma.sm.mvvm.clean.RfActivity;
import se.ma.sm.mvvm.loading.LauncherActivity;
import se.ma.sm.mvvm.main.MainActivity;
import se.ma.sm.mvvm.rate.RateActivity;

// Composable content of each activity's screen, selected by type
public final class ScreenContentRouter implements Function2
{
    /**
     * Values 0 to 4 each have a case; every other int, negatives included, reaches the default
     * RateActivity branch.
     */
    public final int type;
    /**
     * The activity is cast to the class its type expects only inside the non-skipping path, so a
     * mismatched pair throws ClassCastException on the first full composition rather than at
     * construction.
     */
    public final ComponentActivity activity;
    
    public ScreenContentRouter(final ComponentActivity activity, final int type) {
        super();
        this.type = type;
        this.activity = activity;
    }
    
    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        switch (this.type) {
            default: {
                final Composer composer = (Composer)composerArg;
                // Both conditions must hold to take the first branch: the low two bits of
                // changedArg must equal binary 10, and getSkipping() must report true. For example,
                // 6 & 3 = 2 qualifies, while 7 & 3 = 3 always renders.
                if ((((Number)changedArg).intValue() & 0x3) == 0x2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                else {
                    // startReplaceGroup and endReplaceGroup bracket the one remembered slot read
                    // and written in between, so the end call must follow on both paths of the
                    // check below.
                    composer.startReplaceGroup(1172431091);
                    final RateActivity rateActivity = (RateActivity)this.activity;
                    final boolean changed = composer.changedInstance(rateActivity);
                    Object remembered = composer.rememberedValue();
                    // The stored listener is rebuilt only when the activity check reports true or
                    // the slot still holds the Composer.Empty marker. Otherwise the same
                    // instance is reused across calls.
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new SwitchLambda(5, rateActivity);
                        composer.updateRememberedValue(remembered);
                    }
                    final Function1 handleRating = (Function1)remembered;
                    composer.endReplaceGroup();
                    // The changed flags passed are 0, so the prompt gets no information about
                    // which of its arguments changed.
                    RatePromptUiKt.showRatePrompt(handleRating, composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                final Composer composer = (Composer)composerArg;
                if ((((Number)changedArg).intValue() & 0x3) == 0x2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                else {
                    composer.startReplaceGroup(31263902);
                    final MainActivity mainActivity = (MainActivity)this.activity;
                    // changedInstance compares the activity by identity with the one stored last
                    // time; a new MainActivity instance rebuilds the action.
                    final boolean changed = composer.changedInstance(mainActivity);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new MainNavigationAction(mainActivity, false);
                        composer.updateRememberedValue(remembered);
                    }
                    final Function0 onBack = (Function0)remembered;
                    composer.endReplaceGroup();
                    // showScaffold gets the cached action, the same object across recompositions
                    // while the activity instance stays the same.
                    AppUtils.INSTANCE.showScaffold(onBack, composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                final Composer composer = (Composer)composerArg;
                // Unlike the Number casts in the other cases, this cast requires changedArg to be
                // exactly an Integer. Any other Number type throws ClassCastException.
                if ((0x3 & (int)changedArg) == 0x2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                else {
                    final LauncherActivity launcherActivity = (LauncherActivity)this.activity;
                    // ready and storageChecked are passed on as MutableState holders; this branch
                    // never reads their values itself, so LoadingScreen does.
                    final MutableState ready = launcherActivity.getReady();
                    final MutableState storageChecked = launcherActivity.getStorageChecked();
                    composer.startReplaceGroup(-865269812);
                    final boolean changed = composer.changedInstance(launcherActivity);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        // The listener is built with 0 and the activity, then stored in the slot
                        // so onContinue keeps its identity across passes.
                        remembered = new LauncherPermissionListener(launcherActivity, 0);
                        composer.updateRememberedValue(remembered);
                    }
                    final Function1 onContinue = (Function1)remembered;
                    composer.endReplaceGroup();
                    OnboardingScreensKt.LoadingScreen(launcherActivity, ready, storageChecked, onContinue, composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                final Composer composer = (Composer)composerArg;
                if ((((Number)changedArg).intValue() & 0x3) == 0x2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                else {
                    // No callbacks are remembered here; the clean size is fetched from the
                    // RfActivity on each full pass and passed straight through with flags 0.
                    AppUtils.INSTANCE.showBackHandledScreen(((RfActivity)this.activity).getCleanSize(), composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer = (Composer)composerArg;
                // As in case 3, changedArg must be an Integer here, not just any Number.
                if ((0x3 & (int)changedArg) == 0x2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                else {
                    final RcActivity rcActivity = (RcActivity)this.activity;
                    final long cleanSize = rcActivity.getCleanSize();
                    composer.startReplaceGroup(-893845829);
                    final boolean changed = composer.changedInstance(rcActivity);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        // SwitchSupplier takes 1 and the activity; it becomes onFinished and is
                        // kept until the RcActivity instance changes.
                        remembered = new app.storage.SwitchSupplier(1, rcActivity);
                        composer.updateRememberedValue(remembered);
                    }
                    final Function0 onFinished = (Function0)remembered;
                    composer.endReplaceGroup();
                    // The clean size is read from the activity on each call and is not part of the
                    // remembered check. Only the callback is cached.
                    TimeoutEffectKt.showCleanProgress(0, cleanSize, composer, onFinished);
                }
                return Unit.INSTANCE;
            }
            case 0: {
                final Composer composer = (Composer)composerArg;
                if ((((Number)changedArg).intValue() & 0x3) == 0x2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                else {
                    final RbActivity rbActivity = (RbActivity)this.activity;
                    // Both view model flows are collected as states before any callback is built.
                    // The title is unwrapped immediately, but cleanState is kept as a state so the
                    // effect below can key on it.
                    final State cleanState = SnapshotStateKt.collectAsState(rbActivity.getViewModel().uiStateFlow, null, composer, 0, 1);
                    // The query state's current value is cast to String, so it must be a String or
                    // null; the state holder itself is not kept.
                    final String title = (String)SnapshotStateKt.collectAsState(rbActivity.getViewModel().queryFlow, null, composer, 0, 1).getValue();
                    // size is a plain read from the activity each pass and is not part of any
                    // remembered key.
                    final long size = rbActivity.getSize();
                    composer.startReplaceGroup(-639093296);
                    // Four ActivityAction callbacks, numbered 0 to 3, are each cached in their own
                    // replace group; all four are keyed only on the activity instance, so they are
                    // rebuilt together when it changes.
                    final boolean changedAction0 = composer.changedInstance(rbActivity);
                    Object rememberedAction0 = composer.rememberedValue();
                    if (changedAction0 || rememberedAction0 == Composer.Companion.getEmpty()) {
                        rememberedAction0 = new ActivityAction(rbActivity, 0);
                        composer.updateRememberedValue(rememberedAction0);
                    }
                    final Function0 onToggle = (Function0)rememberedAction0;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-639091725);
                    final boolean changedAction1 = composer.changedInstance(rbActivity);
                    Object rememberedAction1 = composer.rememberedValue();
                    if (changedAction1 || rememberedAction1 == Composer.Companion.getEmpty()) {
                        rememberedAction1 = new ActivityAction(rbActivity, 1);
                        composer.updateRememberedValue(rememberedAction1);
                    }
                    final Function0 onRescan = (Function0)rememberedAction1;
                    composer.endReplaceGroup();
                    // cleanState is unwrapped and cast to JunkGroup for the host; the same value
                    // is read again below for the effect key, which calls getScanOver on it and so
                    // needs it non-null.
                    JunkScanScreensKt.CleanActionHost(title, size, (JunkGroup)cleanState.getValue(), onToggle, onRescan, composer, 0);
                    // dialogShown must hold a non-null Boolean. A null value throws
                    // NullPointerException on unboxing.
                    final boolean dialogShown = (Boolean)rbActivity.getDialogShown().getValue();
                    composer.startReplaceGroup(-639088087);
                    final boolean changedAction2 = composer.changedInstance(rbActivity);
                    Object rememberedAction2 = composer.rememberedValue();
                    if (changedAction2 || rememberedAction2 == Composer.Companion.getEmpty()) {
                        rememberedAction2 = new ActivityAction(rbActivity, 2);
                        composer.updateRememberedValue(rememberedAction2);
                    }
                    final Function0 onCancel = (Function0)rememberedAction2;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(-639086528);
                    final boolean changedAction3 = composer.changedInstance(rbActivity);
                    Object rememberedAction3 = composer.rememberedValue();
                    if (changedAction3 || rememberedAction3 == Composer.Companion.getEmpty()) {
                        rememberedAction3 = new ActivityAction(rbActivity, 3);
                        composer.updateRememberedValue(rememberedAction3);
                    }
                    final Function0 onConfirm = (Function0)rememberedAction3;
                    composer.endReplaceGroup();
                    // The dialog gets the activity's current dialogShown value and callbacks 2 and
                    // 3, as onCancel and onConfirm.
                    PermissionDialogs.ShowPermissionDialog(rbActivity, dialogShown, onCancel, onConfirm, composer, 0);
                    // finished is boxed to key the effect below, which runs again once the scan is
                    // over.
                    final Boolean finished = ((JunkGroup)cleanState.getValue()).getScanOver();
                    composer.startReplaceGroup(-639081948);
                    // The effect lambda is rebuilt when cleanState or the activity changes; the
                    // non-short-circuit | makes both checks run on every pass.
                    final boolean stateChanged = composer.changed(cleanState);
                    final boolean activityChanged = composer.changedInstance(rbActivity);
                    Object rememberedEffect = composer.rememberedValue();
                    if ((stateChanged | activityChanged) || rememberedEffect == Composer.Companion.getEmpty()) {
                        // AdPromptLambda captures the activity and the cleanState holder rather
                        // than a copy of its value.
                        rememberedEffect = new AdPromptLambda(rbActivity, cleanState);
                        composer.updateRememberedValue(rememberedEffect);
                    }
                    final Function2 adPrompt = (Function2)rememberedEffect;
                    composer.endReplaceGroup();
                    // LaunchedEffect restarts only when finished changes; a rebuilt adPrompt with
                    // an unchanged key is not relaunched, so the running coroutine keeps the
                    // lambda it started with.
                    EffectsKt.LaunchedEffect(finished, adPrompt, composer, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
