/*
 * Provides one shared, untracked ComposableLambdaImpl whose body forwards its lazy item scope,
 * composer and changed mask to SpacerItem.
 */
package app.clean.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class LambdaHolder {
    /** Обёртка композаблока {@link SpacerItem}. */
    public static final ComposableLambdaImpl contentLambda =
            new ComposableLambdaImpl(-554261097, false, (Function3<LazyItemScope, Composer, Integer, Unit>) (scope, composer, changed) -> {
                // Passes the caller's changed mask through as is, without adding bit 0.
                SpacerItem.INSTANCE.invoke(scope, composer, changed);
                return Unit.INSTANCE;
            });
}
