package app.drawer;

import app.ads.Telemetry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import se.ma.sm.mvvm.privacy.PrivacyActivity;
import se.ma.sm.mvvm.rate.RateActivity;

public final class NavigateAction implements Function0<Unit> {

    public final int kind;

    public final Context context;

    public final Function0 onDone;

    public NavigateAction(final Context context, final Function0 onDone, final int kind) {
        this.kind = kind;
        this.context = context;
        this.onDone = onDone;
    }

    @Override
    public final Unit invoke() {
        final Function0 onNavigate = this.onDone;
        final Context instance = this.context;
        // Kind 0 opens RateActivity and logs smqoa26; any other kind opens PrivacyActivity and
        // logs smqoa25.
        switch (this.kind) {
            case 0: {
                // The intent has no FLAG_ACTIVITY_NEW_TASK, and starting from a non-Activity
                // context without it throws, so context must be an Activity.
                final Intent startActivity = new Intent(instance, RateActivity.class);
                // The drawer's rate row is reported to RateActivity as source "0".
                startActivity.putExtra("smae", "0");
                instance.startActivity(startActivity);
                final Telemetry telemetry = Telemetry.INSTANCE;
                final Pair[] ob = new Pair[1];
                final Bundle a = BundleKt.bundleOf();
                ob[0] = new Pair<String, Bundle>("smqoa26", a);
                Telemetry.logScene(ob);
                // onDone runs last; if startActivity throws, neither the scene log nor onDone
                // happens.
                onNavigate.invoke();
                return Unit.INSTANCE;
            }
            default: {
                final Intent intent = new Intent(instance, PrivacyActivity.class);
                instance.startActivity(intent);
                final Telemetry telemetry2 = Telemetry.INSTANCE;
                final Pair[] ob2 = new Pair[1];
                final Bundle a2 = BundleKt.bundleOf();
                ob2[0] = new Pair<String, Bundle>("smqoa25", a2);
                Telemetry.logScene(ob2);
                onNavigate.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
