package app.clean.ui;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableStateImpl;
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
import app.rate.RatePromptUi;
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
                if ((((Number)o2).intValue() & 0x3) == 0x2 && composer.s()) {
                    composer.v();
                }
                else {
                    composer.L(1172431091);
                    final RateActivity rateActivity = (RateActivity)this.activity;
                    final boolean changed = composer.l((Object)rateActivity);
                    Object remembered = composer.g();
                    // The stored listener is rebuilt only when the activity check reports true or
                    // the slot still holds the Composer.Companion.b marker. Otherwise the same
                    // instance is reused across calls.
                    if (changed || remembered == Composer.Companion.b) {
                        remembered = new SwitchLambda(5, rateActivity);
                        composer.E(remembered);
                    }
                    final Function1 function1 = (Function1)remembered;
                    composer.D();
                    RatePromptUi.showRatePrompt(function1, composer, 0);
                }
                return Unit.a;
            }
            case 4: {
                final Composer composer = (Composer)o;
                if ((((Number)o2).intValue() & 0x3) == 0x2 && composer.s()) {
                    composer.v();
                }
                else {
                    composer.L(31263902);
                    final MainActivity mainActivity = (MainActivity)this.activity;
                    final boolean changed = composer.l((Object)mainActivity);
                    Object remembered = composer.g();
                    if (changed || remembered == Composer.Companion.b) {
                        remembered = new MainNavigationAction(mainActivity, 0);
                        composer.E(remembered);
                    }
                    final Function0 function0 = (Function0)remembered;
                    composer.D();
                    AppUtils.showMainScreen(function0, composer, 0);
                }
                return Unit.a;
            }
            case 3: {
                final Composer composer2 = (Composer)o;
                // Unlike the Number casts in the other cases, this cast requires o2 to be exactly
                // an Integer. Any other Number type throws ClassCastException.
                if ((0x3 & (int)o2) == 0x2 && composer2.s()) {
                    composer2.v();
                }
                else {
                    final LauncherActivity activity = (LauncherActivity)this.activity;
                    final LauncherActivity activity2 = activity;
                    // The activity's own state objects are passed through rather than copied, so
                    // the loading screen reads whatever the activity writes to them.
                    final MutableState loadingState = activity.loadingState;
                    final MutableState scanningState = activity.scanningState;
                    composer2.L(-865269812);
                    final boolean changed = composer2.l((Object)activity2);
                    Object remembered = composer2.g();
                    if (changed || remembered == Composer.Companion.b) {
                        remembered = new LauncherPermissionListener(activity2, 0);
                        composer2.E(remembered);
                    }
                    final Function1 function2 = (Function1)remembered;
                    composer2.D();
                    OnboardingScreensKt.LoadingScreen(activity2, loadingState, scanningState, function2, composer2, 0);
                }
                return Unit.a;
            }
            case 2: {
                final Composer composer3 = (Composer)o;
                if ((((Number)o2).intValue() & 0x3) == 0x2 && composer3.s()) {
                    composer3.v();
                }
                else {
                    AppUtils.showBackHandledScreen(((RfActivity)this.activity).timeoutMillis, composer3, 0);
                }
                return Unit.a;
            }
            case 1: {
                final Composer composer4 = (Composer)o;
                // As in case 3, o2 must be an Integer here, not just any Number.
                if ((0x3 & (int)o2) == 0x2 && composer4.s()) {
                    composer4.v();
                }
                else {
                    final RcActivity rcActivity = (RcActivity)this.activity;
                    final long timeoutMillis = rcActivity.timeoutMillis;
                    composer4.L(-893845829);
                    final boolean changed = composer4.l((Object)rcActivity);
                    Object remembered = composer4.g();
                    if (changed || remembered == Composer.Companion.b) {
                        remembered = new app.storage.SwitchSupplier(1, rcActivity);
                        composer4.E(remembered);
                    }
                    final Function0 function3 = (Function0)remembered;
                    composer4.D();
                    // The timeout value is read from the activity on each call and is not part of
                    // the remembered check. Only the callback is cached.
                    TimeoutEffectKt.timedEffect(0, timeoutMillis, composer4, function3);
                }
                return Unit.a;
            }
            case 0: {
                final Composer composer5 = (Composer)o;
                if ((((Number)o2).intValue() & 0x3) == 0x2 && composer5.s()) {
                    composer5.v();
                }
                else {
                    final RbActivity rbActivity = (RbActivity)this.activity;
                    // Both view model flows are read through SnapshotStateKt before any callback
                    // is built. The title is unwrapped immediately, but cleanState is kept as a
                    // state so the effect below can key on it.
                    final MutableState cleanState = SnapshotStateKt.a(rbActivity.getViewModel().cleanState, composer5);
                    final String title = (String)SnapshotStateKt.a(rbActivity.getViewModel().title, composer5).getValue();
                    final RbActivity rbActivity2 = rbActivity;
                    final long timeoutMillis2 = rbActivity.timeoutMillis;
                    composer5.L(-639093296);
                    final boolean changedAction0 = composer5.l((Object)rbActivity2);
                    Object rememberedAction0 = composer5.g();
                    if (changedAction0 || rememberedAction0 == Composer.Companion.b) {
                        // All four callbacks wrap the same activity and differ only by index (0 to
                        // 3). Each index selects a different action, so swapping indexes swaps
                        // behaviour.
                        rememberedAction0 = new ActivityAction(rbActivity2, 0);
                        composer5.E(rememberedAction0);
                    }
                    final Function0 function4 = (Function0)rememberedAction0;
                    composer5.D();
                    final RbActivity rbActivity3 = rbActivity;
                    composer5.L(-639091725);
                    final boolean changedAction1 = composer5.l((Object)rbActivity3);
                    Object rememberedAction1 = composer5.g();
                    if (changedAction1 || rememberedAction1 == Composer.Companion.b) {
                        rememberedAction1 = new ActivityAction(rbActivity3, 1);
                        composer5.E(rememberedAction1);
                    }
                    final Function0 function5 = (Function0)rememberedAction1;
                    composer5.D();
                    JunkScanScreens.CleanActionHost(title, timeoutMillis2, (CleanRequest)cleanState.getValue(), function4, function5, composer5, 0);
                    final RbActivity rbActivity4 = rbActivity;
                    // The cast requires permissionDenied to be a SnapshotMutableStateImpl holding
                    // a non-null Boolean. A null value throws NullPointerException on unboxing.
                    final boolean permissionDenied = (Boolean)((SnapshotMutableStateImpl)rbActivity4.permissionDenied).getValue();
                    composer5.L(-639088087);
                    final boolean changedAction2 = composer5.l((Object)rbActivity4);
                    Object rememberedAction2 = composer5.g();
                    if (changedAction2 || rememberedAction2 == Composer.Companion.b) {
                        rememberedAction2 = new ActivityAction(rbActivity4, 2);
                        composer5.E(rememberedAction2);
                    }
                    final Function0 function6 = (Function0)rememberedAction2;
                    composer5.D();
                    final RbActivity rbActivity5 = rbActivity;
                    composer5.L(-639086528);
                    final boolean changedAction3 = composer5.l((Object)rbActivity5);
                    Object rememberedAction3 = composer5.g();
                    if (changedAction3 || rememberedAction3 == Composer.Companion.b) {
                        rememberedAction3 = new ActivityAction(rbActivity5, 3);
                        composer5.E(rememberedAction3);
                    }
                    final Function0 function7 = (Function0)rememberedAction3;
                    composer5.D();
                    PermissionDialogs.ShowPermissionDialog(rbActivity2, permissionDenied, function6, function7, composer5, 0);
                    // finished is a boxed Boolean and can be null. It is passed as-is, so null is
                    // a distinct value from false.
                    final Boolean finished = ((CleanRequest)cleanState.getValue()).finished;
                    composer5.L(-639081948);
                    final boolean stateChanged = composer5.K(cleanState);
                    final boolean activityChanged = composer5.l((Object)rbActivity3);
                    Object rememberedEffect = composer5.g();
                    // The non-short-circuit | makes both checks run on every call, even when the
                    // first one already reports a change.
                    if ((stateChanged | activityChanged) || rememberedEffect == Composer.Companion.b) {
                        rememberedEffect = new AdPromptLambda(rbActivity3, cleanState, null);
                        composer5.E(rememberedEffect);
                    }
                    final Function2 function8 = (Function2)rememberedEffect;
                    composer5.D();
                    EffectsKt.e(composer5, finished, function8);
                }
                return Unit.a;
            }
        }
    }
}
