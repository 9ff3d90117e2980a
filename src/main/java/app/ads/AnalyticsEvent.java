package app.ads;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnalyticsEvent implements Function0 {

    public final int kind;

    public final String value;

    public AnalyticsEvent(final String value, final int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        final String screenName = this.value;
        // Kind 0 logs smqoq4, any other kind smqoq6; both send value under the key smba in a
        // one-entry bundle.
        switch (this.kind) {
            case 0: {
                final Telemetry instance = Telemetry.INSTANCE;
                // One scene per invoke: the array holds exactly one name-to-bundle pair.
                final Pair[] array = new Pair[1];
                final Bundle b = BundleKt.b(new Pair<String, String>("smba", screenName));
                array[0] = new Pair<String, Bundle>("smqoq4", b);
                Telemetry.logScene(array);
                return Unit.INSTANCE;
            }
            default: {
                final Telemetry instance2 = Telemetry.INSTANCE;
                final Pair[] array2 = new Pair[1];
                final Bundle b2 = BundleKt.b(new Pair<String, String>("smba", screenName));
                array2[0] = new Pair<String, Bundle>("smqoq6", b2);
                Telemetry.logScene(array2);
                return Unit.INSTANCE;
            }
        }
    }
}
