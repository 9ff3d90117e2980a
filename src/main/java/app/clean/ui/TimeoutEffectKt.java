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
    public static final void timedEffect(int changed, long timeout, Composer $composer, Function0 onTimeout) {
        int flags;
        Composer it = $composer.startRestartGroup(214603561);
        // timeout owns bits 1–3. If bits 1–2 are clear, its state is unknown, so changed(timeout)
        // picks 4 or 2.
        if ((changed & 6) == 0)
            flags = (it.changed(timeout) ? 4 : 2) | changed;
        else
            flags = changed;
        // onTimeout owns bits 4–6 and is marked 32 or 16 in the same way.
        if ((changed & 0x30) == 0)
            flags |= (!it.changedInstance(onTimeout) ? 16 : 32);
        // 0x13 = 16|2|1. Example: timeout gives 2, onTimeout gives 16 and bit 0 is clear, so flags
        // & 0x13 = 18 and the skip branch may be taken.
        if ((flags & 0x13) == 18 && it.getSkipping()) {
            it.skipToGroupEnd();
        } else {
            Object scopeAlpha;
            Object rememberedScope = it.rememberedValue();
            Composer.Companion.getClass();
            if (rememberedScope == Composer.Companion.getEmpty()) {
                EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
                scopeAlpha = EffectsKt.createCompositionCoroutineScope(emptyCoroutineContext, it);
                it.updateRememberedValue(scopeAlpha);
            } else
                scopeAlpha = rememberedScope;
            CoroutineScope effectScope = (CoroutineScope) scopeAlpha;
            it.startReplaceGroup(-473973334);
            Object rememberedAlpha = it.rememberedValue();
            if (rememberedAlpha == Composer.Companion.getEmpty()) {
                Animatable alphaAnimation = AnimatableKt.Animatable(1.0f, Spring.DefaultDisplacementThreshold);
                it.updateRememberedValue(alphaAnimation);
                rememberedAlpha = alphaAnimation;
            }
            Animatable animatableAlpha = (Animatable) rememberedAlpha;
            it.endReplaceGroup();
            it.startReplaceGroup(-473970865);
            // The effect is rebuilt when timeout or onTimeout is marked changed (4 or 32) or when
            // either remembered object differs, so it never keeps a stale timeout or callback.
            boolean needsResubscribe = (flags & 0xe) == 4 | it.changedInstance(effectScope) | it.changedInstance(animatableAlpha) | (flags & 0x70) == 32;
            Object cachedEffect = it.rememberedValue();
            if (needsResubscribe || cachedEffect == Composer.Companion.getEmpty()) {
                cachedEffect = new LifecycleStartAnimationEffect(effectScope, timeout, animatableAlpha, onTimeout);
                it.updateRememberedValue(cachedEffect);
            }
            Function1 timeoutEffect = (Function1) cachedEffect;
            it.endReplaceGroup();
            LifecycleEffectKt.LifecycleStartEffect(Unit.INSTANCE, null, timeoutEffect, it, 6, 2);
            CommonUiKt.AppTheme(false, false, (Function2) ComposableLambdaKt.rememberComposableLambda(-1131406457, true, new CleanProgressContent(timeout, animatableAlpha).getHost(), it, 54), it, 384, 0);
        }
        ScopeUpdateScope scopeUpdate = it.endRestartGroup();
        if (scopeUpdate != null) {
            // Stored with the original changed rather than flags, so the restart recomputes the
            // bits from scratch.
            scopeUpdate.updateScope(new TimeoutContent(changed, timeout, onTimeout));
        }
    }
}
