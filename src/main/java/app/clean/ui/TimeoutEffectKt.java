package app.clean.ui;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimatableKt;
import androidx.compose.animation.core.Spring;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.compose.LifecycleEffectKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.ui.common.CommonUiKt;

public abstract class TimeoutEffectKt {
    /** Запоминает scope и анимацию, запускает эффект жизненного цикла и показывает контент в теме приложения. */
    public static final void showCleanProgress(int changed, long junkSize, Composer $composer, Function0 onFinished) {
        int flags;
        Composer composer = $composer.startRestartGroup(214603561);
        // junkSize owns bits 1–3. If bits 1–2 are clear, its state is unknown, so
        // changed(junkSize) picks 4 or 2.
        if ((changed & 6) == 0)
            flags = (composer.changed(junkSize) ? 4 : 2) | changed;
        else
            flags = changed;
        // onFinished owns bits 4–6 and is marked 32 or 16 in the same way.
        if ((changed & 0x30) == 0)
            flags |= (!composer.changedInstance(onFinished) ? 16 : 32);
        // 0x13 = 16|2|1. Example: junkSize gives 2, onFinished gives 16 and bit 0 is clear, so
        // flags & 0x13 = 18 and the skip branch may be taken.
        if ((flags & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Object scope;
            Object rememberedScope = composer.rememberedValue();
            Composer.Companion.getClass();
            if (rememberedScope == Composer.Companion.getEmpty()) {
                EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
                scope = EffectsKt.createCompositionCoroutineScope(emptyCoroutineContext, composer);
                composer.updateRememberedValue(scope);
            } else
                scope = rememberedScope;
            CoroutineScope effectScope = (CoroutineScope) scope;
            composer.startReplaceGroup(-473973334);
            Object rememberedProgress = composer.rememberedValue();
            if (rememberedProgress == Composer.Companion.getEmpty()) {
                Animatable progressAnimation = AnimatableKt.Animatable(1.0f, Spring.DefaultDisplacementThreshold);
                composer.updateRememberedValue(progressAnimation);
                rememberedProgress = progressAnimation;
            }
            Animatable progress = (Animatable) rememberedProgress;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-473970865);
            // The effect is rebuilt when junkSize or onFinished is marked changed (4 or 32) or when
            // either remembered object differs, so it never keeps a stale size or callback.
            boolean needsResubscribe = (flags & 0xe) == 4 | composer.changedInstance(effectScope) | composer.changedInstance(progress) | (flags & 0x70) == 32;
            Object cachedEffect = composer.rememberedValue();
            if (needsResubscribe || cachedEffect == Composer.Companion.getEmpty()) {
                cachedEffect = new LifecycleStartAnimationEffect(effectScope, junkSize, progress, onFinished);
                composer.updateRememberedValue(cachedEffect);
            }
            Function1 animationEffect = (Function1) cachedEffect;
            composer.endReplaceGroup();
            LifecycleEffectKt.LifecycleStartEffect(Unit.INSTANCE, null, animationEffect, composer, 6, 2);
            CommonUiKt.AppTheme(false, false, (Function2) ComposableLambdaKt.rememberComposableLambda(-1131406457, true, new CleanProgressContent(junkSize, progress).getHost(), composer, 54), composer, 384, 0);
        }
        ScopeUpdateScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // Stored with the original changed rather than flags, so the restart recomputes the
            // bits from scratch.
            scopeUpdate.updateScope(new TimeoutContent(changed, junkSize, onFinished));
        }
    }
}
