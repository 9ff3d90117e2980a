/*
 * Handles a tap on a drawer row. Kind 0 opens RateActivity and any other kind opens
 * PrivacyActivity. Both branches then log a scene with an empty bundle and call onDone, in that
 * order, so an exception from startActivity skips both the log and onDone.
 */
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
        switch (this.kind) {
            case 0: {
                final Intent intent = new Intent(this.context, RateActivity.class);
                // The drawer's rate row is reported to RateActivity as source "0".
                intent.putExtra("smae", "0");
                // From a context that is not an Activity, starting an activity without
                // FLAG_ACTIVITY_NEW_TASK throws, so context is expected to be an Activity.
                this.context.startActivity(intent);
                final Pair[] scenes = new Pair[1];
                final Bundle params = BundleKt.bundleOf();
                // The rate path logs smqoa26 and the privacy path logs smqoa25, so the two rows
                // can be told apart in telemetry.
                scenes[0] = new Pair<String, Bundle>("smqoa26", params);
                Telemetry.logScene(scenes);
                // onDone runs on every successful navigation, after the activity start and the
                // log.
                this.onDone.invoke();
                return Unit.INSTANCE;
            }
            default: {
                final Intent intent = new Intent(this.context, PrivacyActivity.class);
                this.context.startActivity(intent);
                final Pair[] scenes = new Pair[1];
                final Bundle params = BundleKt.bundleOf();
                scenes[0] = new Pair<String, Bundle>("smqoa25", params);
                Telemetry.logScene(scenes);
                this.onDone.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
