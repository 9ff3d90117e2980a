package app.drawer;

import app.ads.Telemetry;

import android.os.Bundle;

import androidx.compose.material3.DrawerState;
import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Kind chooses between OpenDrawerAction and OpenDrawerTask; both get the same scope and drawer
 * state.
 */
public final class DrawerAction implements Function0 {

    public final int kind;

    public final CoroutineScope scope;

    public final DrawerState drawerState;

    public DrawerAction(final CoroutineScope scope, final DrawerState drawerState, final int kind) {
        this.kind = kind;
        this.scope = scope;
        this.drawerState = drawerState;
    }

    @Override
    public final Object invoke() {
        final CoroutineScope instance = this.scope;
        final DrawerState state = this.drawerState;
        switch (this.kind) {
            case 0: {
                // Kind 0 returns the value from BuildersKt.c directly instead of Unit.
                return BuildersKt.c(instance, null, null, new OpenDrawerAction(state, null), 3);
            }
            default: {
                BuildersKt.c(instance, null, null, new OpenDrawerTask(state, null), 3);
                final Telemetry telemetry = Telemetry.INSTANCE;
                final Pair[] ob = new Pair[1];
                // The scene is logged on every invoke of this branch, after OpenDrawerTask has
                // been handed to BuildersKt.c.
                final Bundle a = BundleKt.a();
                ob[0] = new Pair<String, Bundle>("smqoa24", a);
                Telemetry.logScene(ob);
                return Unit.INSTANCE;
            }
        }
    }
}
