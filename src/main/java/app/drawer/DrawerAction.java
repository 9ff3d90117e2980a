package app.drawer;

import app.ads.Telemetry;

import android.os.Bundle;

import androidx.compose.material3.DrawerState;
import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Kind chooses between CloseDrawerAction (close) and OpenDrawerTask (open); both get the same
 * scope and drawer state.
 */
public final class DrawerAction implements Function0<Unit> {

    public final int kind;

    public final CoroutineScope scope;

    public final DrawerState drawerState;

    public DrawerAction(final CoroutineScope scope, final DrawerState drawerState, final int kind) {
        this.kind = kind;
        this.scope = scope;
        this.drawerState = drawerState;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0: {
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CloseDrawerAction(this.drawerState));
                return Unit.INSTANCE;
            }
            default: {
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenDrawerTask(this.drawerState));
                final Pair[] scenes = new Pair[1];
                // The scene is logged on every invoke of this branch, after OpenDrawerTask has
                // been handed to BuildersKt.launch.
                final Bundle params = BundleKt.bundleOf();
                scenes[0] = new Pair<String, Bundle>("smqoa24", params);
                Telemetry.logScene(scenes);
                return Unit.INSTANCE;
            }
        }
    }
}
