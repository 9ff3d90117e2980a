/*
 * A shared composable body with no captured state that draws AppUtils.showContent, or skips its
 * whole group when Compose reports that nothing changed.
 */
package app.compose2;

import app.action.AppUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaFactory implements Function2 {

    public static final ComposeLambdaFactory INSTANCE = new ComposeLambdaFactory();

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final Composer composer = (Composer) composerArg;
        final int changed = ((Number) changedArg).intValue();
        // When the low two bits of changed equal 2, no input changed; if the composer is also
        // skipping, the previous output is kept.
        if ((changed & 0x3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            AppUtils.INSTANCE.showContent(composer, 0);
        }
        return Unit.INSTANCE;
    }
}
