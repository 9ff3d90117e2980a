/*
 * Composable body that renders AllFilesAccessScreen unless Compose reports that nothing changed
 * and it is skipping.
 */
package app.compose;

import app.permission.AllFilesAccessKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    /** Объект-синглтон вызываемого композаблока. */
    public static final ContentLambda INSTANCE = new ContentLambda();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // Low bits equal to 2 mean no parameter changed. Example: a mask of 2 while skipping jumps
        // to the group end; 0, 1 or 3 always render.
        if (($changed & 3) != 2 || !$composer.getSkipping())
            AllFilesAccessKt.AllFilesAccessScreen($composer, 0);
        else
            $composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
