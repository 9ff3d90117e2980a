/*
 * Holds one ComposableLambdaImpl wrapping ComposeLambdaFactory.INSTANCE, created once during class
 * initialization.
 */
package app.compose2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposeLambdas {

    public static final ComposableLambdaImpl composableLambda;

    static {
        composableLambda = new ComposableLambdaImpl(579103283, false, ComposeLambdaFactory.INSTANCE);
    }
}
