package app.compose;

import app.permission.AllFilesAccessKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    /** Объект-синглтон вызываемого композаблока. */
    public static final ContentLambda INSTANCE = new ContentLambda();

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer $composer = (Composer) arg1;
        int $changed = ((Number) arg2).intValue();
        // When the low two bits of $changed equal 2, the body may be skipped; with any other
        // value, such as 0 or 1, AllFilesAccessScreen always runs.
        if (($changed & 3) != 2 || !$composer.getSkipping())
            AllFilesAccessKt.AllFilesAccessScreen($composer, 0);
        else
            $composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
