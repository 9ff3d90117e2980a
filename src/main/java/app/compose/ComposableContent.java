/*
 * Exposes one shared, untracked ComposableLambdaImpl whose body is the ContentLambda singleton.
 */
package app.compose;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableContent {
    /** Композаблок `AllFilesAccessScreen(...)` в обёртке `ComposableLambdaImpl`. */
    public static final ComposableLambdaImpl contentLambda = new ComposableLambdaImpl(2060100482, false, ContentLambda.INSTANCE);
}
