package app.ads;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnalyticsEvent implements Function0<Unit> {

    public final int kind;

    public final String value;

    public AnalyticsEvent(final String value, final int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Unit invoke() {
        final String screenName = this.value;
        // Kind 0 logs smqoq4 (an ad shown) and counts it in AppConfig.showCount, any other kind
        // smqoq6 (an ad clicked) and counts it in AppConfig.clickCount; both send value under the
        // key smba in a one-entry bundle.
        switch (this.kind) {
            case 0: {
                // One scene per invoke: the array holds exactly one name-to-bundle pair.
                final Pair[] scenes = new Pair[1];
                final Bundle bundle = BundleKt.bundleOf(new Pair<String, String>("smba", screenName));
                scenes[0] = new Pair<String, Bundle>("smqoq4", bundle);
                Telemetry.logScene(scenes);
                AppConfig.INSTANCE.setShowCount(AppConfig.INSTANCE.getShowCount() + 1);
                return Unit.INSTANCE;
            }
            default: {
                final Pair[] scenes = new Pair[1];
                final Bundle bundle = BundleKt.bundleOf(new Pair<String, String>("smba", screenName));
                scenes[0] = new Pair<String, Bundle>("smqoq6", bundle);
                Telemetry.logScene(scenes);
                AppConfig.INSTANCE.setClickCount(AppConfig.INSTANCE.getClickCount() + 1);
                return Unit.INSTANCE;
            }
        }
    }
}
