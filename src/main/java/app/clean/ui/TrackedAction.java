/*
 * Wraps a zero-argument callback and, depending on kind, also logs one telemetry scene through
 * Telemetry.logScene. Kinds 0 to 3 run the callback first and log afterwards. Kind 5 sends a
 * feedback email, logs, and only then runs the callback. Kinds 4, 6 and any other value just run
 * the callback.
 */
package app.clean.ui;

import androidx.core.os.BundleKt;

import app.action.AppUtils;
import app.ads.Telemetry;
import app.storage.FileUtilsKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class TrackedAction implements Function0<Unit> {
    public final int kind;
    public final Function0 callback;

    /** Вызывает callback и, в зависимости от kind, отправляет событие телеметрии. */
    public final Unit invoke() {
        switch (kind) {
            case 0: {
                callback.invoke();
                // Each log call gets a one-element array pairing an event name with a Bundle;
                // kinds 0 and 5 send an empty bundle, kinds 1 to 3 a single string entry.
                Pair[] pair = new Pair[]{new Pair<>("smqoc14", BundleKt.bundleOf())};
                Telemetry.logScene(pair);
                return Unit.INSTANCE;
            }
            case 1: {
                callback.invoke();
                Pair[] pair = new Pair[]{new Pair<>("smqoa4", BundleKt.bundleOf(new Pair<>("smae", "2")))};
                Telemetry.logScene(pair);
                return Unit.INSTANCE;
            }
            case 2: {
                callback.invoke();
                Pair[] pair = new Pair[]{new Pair<>("smqoc16", BundleKt.bundleOf(new Pair<>("smae", "2")))};
                Telemetry.logScene(pair);
                return Unit.INSTANCE;
            }
            case 3: {
                callback.invoke();
                Pair[] pair = new Pair[]{new Pair<>("smqoa2", BundleKt.bundleOf(new Pair<>("smae", "2")))};
                Telemetry.logScene(pair);
                return Unit.INSTANCE;
            }
            case 4: {
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 5: {
                // The email is started from the application object returned by AppUtils.getApp,
                // before the event is logged.
                FileUtilsKt.sendFeedbackEmail(AppUtils.getApp());
                Pair[] pair = new Pair[]{new Pair<>("smqoa27", BundleKt.bundleOf())};
                Telemetry.logScene(pair);
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 6: {
                callback.invoke();
                return Unit.INSTANCE;
            }
            default: {
                callback.invoke();
                return Unit.INSTANCE;
            }
        }
    }

    public TrackedAction(Function0 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }
}
