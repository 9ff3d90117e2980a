package app.compose2;

import app.action.AppUtils;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaFactory implements Function2 {

    public static final ComposeLambdaFactory INSTANCE = new ComposeLambdaFactory();

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer) o;
        final int intValue = ((Number) o2).intValue();
        // Low bits equal to 2 mean no inputs changed; e.g. flags 2 skip when the composer allows
        // it, while 0 or 3 run showContent.
        if ((intValue & 0x3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            AppUtils.INSTANCE.showContent(composer, 0);
        }
        return Unit.INSTANCE;
    }
}
