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
    public final int type;
    public final ComponentActivity activity;
    
    /**
     * The activity must be the subclass that the type selects (0 RbActivity, 1 RcActivity, 2
     * RfActivity, 3 LauncherActivity, 4 MainActivity, any other RateActivity), or the cast in
     * invoke throws ClassCastException.
     */
    public ScreenContentRouter(final ComponentActivity activity, final int type) {
        super();
        this.type = type;
        this.activity = activity;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.type) {
            default: {
                final Composer composer = (Composer)o;
                // Both conditions must hold to take the first branch: the low two bits of o2 must
                // equal binary 10, and s() must report true. For example, 6 & 3 = 2 qualifies,
                // while 7 & 3 = 3 always renders.
                if ((((Number)o2).intValue() & 0x3) == 0x2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                else {
                    composer.startReplaceGroup(1172431091);
                    final RateActivity rateActivity = (RateActivity)this.activity;
                    final boolean changed = composer.changedInstance((Object)rateActivity);
                    Object remembered = composer.rememberedValue();
                    // The stored listener is rebuilt only when the activity check reports true or
                    // the slot still holds the Composer.Empty marker. Otherwise the same
                    // instance is reused across calls.
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new SwitchLambda(5, rateActivity);
                        composer.updateRememberedValue(remembered);
                    }
                    final Function1 function1 = (Function1)remembered;
                    composer.endReplaceGroup();
                    RatePromptUiKt.showRatePrompt(function1, composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                final Composer composer = (Composer)o;
                if ((((Number)o2).intValue() & 0x3) == 0x2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                else {
                    composer.startReplaceGroup(31263902);
                    final MainActivity mainActivity = (MainActivity)this.activity;
                    final boolean changed = composer.changedInstance((Object)mainActivity);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new MainNavigationAction(mainActivity, false);
                        composer.updateRememberedValue(remembered);
                    }
                    final Function0 function0 = (Function0)remembered;
                    composer.endReplaceGroup();
                    AppUtils.INSTANCE.showScaffold(function0, composer, 0);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                final Composer composer2 = (Composer)o;
                // Unlike the Number casts in the other cases, this cast requires o2 to be exactly
                // an Integer. Any other Number type throws ClassCastException.
                if ((0x3 & (int)o2) == 0x2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                }
                else {
                    final LauncherActivity activity = (LauncherActivity)this.activity;
                    final LauncherActivity activity2 = activity;
                    // The activity's own state objects are passed through rather than copied, so
                    // the loading screen reads whatever the activity writes to them.
                    final MutableState loadingState = activity.getReady();
                    final MutableState scanningState = activity.getStorageChecked();
                    composer2.startReplaceGroup(-865269812);
                    final boolean changed = composer2.changedInstance((Object)activity2);
                    Object remembered = composer2.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new LauncherPermissionListener(activity2, 0);
                        composer2.updateRememberedValue(remembered);
                    }
                    final Function1 function2 = (Function1)remembered;
                    composer2.endReplaceGroup();
                    OnboardingScreensKt.LoadingScreen(activity2, loadingState, scanningState, function2, composer2, 0);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                final Composer composer3 = (Composer)o;
                if ((((Number)o2).intValue() & 0x3) == 0x2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                }
                else {
                    AppUtils.INSTANCE.showBackHandledScreen(((RfActivity)this.activity).getCleanSize(), composer3, 0);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer4 = (Composer)o;
                // As in case 3, o2 must be an Integer here, not just any Number.
                if ((0x3 & (int)o2) == 0x2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                }
                else {
                    final RcActivity rcActivity = (RcActivity)this.activity;
                    final long timeoutMillis = rcActivity.getCleanSize();
                    composer4.startReplaceGroup(-893845829);
                    final boolean changed = composer4.changedInstance((Object)rcActivity);
                    Object remembered = composer4.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new app.storage.SwitchSupplier(1, rcActivity);
                        composer4.updateRememberedValue(remembered);
                    }
                    final Function0 function3 = (Function0)remembered;
                    composer4.endReplaceGroup();
                    // The timeout value is read from the activity on each call and is not part of
                    // the remembered check. Only the callback is cached.
                    TimeoutEffectKt.timedEffect(0, timeoutMillis, composer4, function3);
                }
                return Unit.INSTANCE;
            }
            case 0: {
                final Composer composer5 = (Composer)o;
                if ((((Number)o2).intValue() & 0x3) == 0x2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                }
                else {
                    final RbActivity rbActivity = (RbActivity)this.activity;
                    // Both view model flows are collected as states before any callback is built.
                    // The title is unwrapped immediately, but cleanState is kept as a state so the
                    // effect below can key on it.
                    final State cleanState = SnapshotStateKt.collectAsState(rbActivity.getViewModel().uiStateFlow, null, composer5, 0, 1);
                    final String title = (String)SnapshotStateKt.collectAsState(rbActivity.getViewModel().queryFlow, null, composer5, 0, 1).getValue();
                    final RbActivity rbActivity2 = rbActivity;
                    final long timeoutMillis2 = rbActivity.getSize();
                    composer5.startReplaceGroup(-639093296);
                    final boolean changedAction0 = composer5.changedInstance((Object)rbActivity2);
                    Object rememberedAction0 = composer5.rememberedValue();
                    if (changedAction0 || rememberedAction0 == Composer.Companion.getEmpty()) {
                        // All four callbacks wrap the same activity and differ only by index (0 to
                        // 3). Each index selects a different action, so swapping indexes swaps
                        // behaviour.
                        rememberedAction0 = new ActivityAction(rbActivity2, 0);
                        composer5.updateRememberedValue(rememberedAction0);
                    }
                    final Function0 function4 = (Function0)rememberedAction0;
                    composer5.endReplaceGroup();
                    final RbActivity rbActivity3 = rbActivity;
                    composer5.startReplaceGroup(-639091725);
                    final boolean changedAction1 = composer5.changedInstance((Object)rbActivity3);
                    Object rememberedAction1 = composer5.rememberedValue();
                    if (changedAction1 || rememberedAction1 == Composer.Companion.getEmpty()) {
                        rememberedAction1 = new ActivityAction(rbActivity3, 1);
                        composer5.updateRememberedValue(rememberedAction1);
                    }
                    final Function0 function5 = (Function0)rememberedAction1;
                    composer5.endReplaceGroup();
                    JunkScanScreensKt.CleanActionHost(title, timeoutMillis2, (JunkGroup)cleanState.getValue(), function4, function5, composer5, 0);
                    final RbActivity rbActivity4 = rbActivity;
                    // dialogShown must hold a non-null Boolean. A null value throws
                    // NullPointerException on unboxing.
                    final boolean permissionDenied = (Boolean)rbActivity4.getDialogShown().getValue();
                    composer5.startReplaceGroup(-639088087);
                    final boolean changedAction2 = composer5.changedInstance((Object)rbActivity4);
                    Object rememberedAction2 = composer5.rememberedValue();
                    if (changedAction2 || rememberedAction2 == Composer.Companion.getEmpty()) {
                        rememberedAction2 = new ActivityAction(rbActivity4, 2);
                        composer5.updateRememberedValue(rememberedAction2);
                    }
                    final Function0 function6 = (Function0)rememberedAction2;
                    composer5.endReplaceGroup();
                    final RbActivity rbActivity5 = rbActivity;
                    composer5.startReplaceGroup(-639086528);
                    final boolean changedAction3 = composer5.changedInstance((Object)rbActivity5);
                    Object rememberedAction3 = composer5.rememberedValue();
                    if (changedAction3 || rememberedAction3 == Composer.Companion.getEmpty()) {
                        rememberedAction3 = new ActivityAction(rbActivity5, 3);
                        composer5.updateRememberedValue(rememberedAction3);
                    }
                    final Function0 function7 = (Function0)rememberedAction3;
                    composer5.endReplaceGroup();
                    PermissionDialogs.ShowPermissionDialog(rbActivity2, permissionDenied, function6, function7, composer5, 0);
                    // finished is boxed to key the effect below, which runs again once the scan is
                    // over.
                    final Boolean finished = ((JunkGroup)cleanState.getValue()).getScanOver();
                    composer5.startReplaceGroup(-639081948);
                    final boolean stateChanged = composer5.changed(cleanState);
                    final boolean activityChanged = composer5.changedInstance((Object)rbActivity3);
                    Object rememberedEffect = composer5.rememberedValue();
                    // The non-short-circuit | makes both checks run on every call, even when the
                    // first one already reports a change.
                    if ((stateChanged | activityChanged) || rememberedEffect == Composer.Companion.getEmpty()) {
                        rememberedEffect = new AdPromptLambda(rbActivity3, cleanState);
                        composer5.updateRememberedValue(rememberedEffect);
                    }
                    final Function2 function8 = (Function2)rememberedEffect;
                    composer5.endReplaceGroup();
                    EffectsKt.LaunchedEffect(finished, function8, composer5, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
