/*
 * Activity base whose final onCreate enables edge-to-edge drawing, then calls the subclass's
 * setupContent, then records a session with Telemetry.trackSession(1).
 */
package app.storage;

import app.ads.Telemetry;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

public abstract class BaseActivity extends ComponentActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setupContent();
        Telemetry.trackSession(1);
    }

    public abstract void setupContent();
}
