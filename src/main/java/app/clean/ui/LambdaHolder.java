package app.clean.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Changing the numeric key makes Compose treat this lambda as a different group.
 */
public abstract class LambdaHolder {
    /** Обёртка композаблока {@link SpacerItem}. */
    public static final ComposableLambdaImpl contentLambda =
            new ComposableLambdaImpl(-554261097, false, SpacerItem.INSTANCE);
}
