package app.ads;

import kotlin.jvm.functions.Function0;

/**
 * Plain mutable holder; each field is null until assigned and has no synchronization.
 */
public final class CallbackHolder {

    public Function0 primaryAction;

    public Function0 secondaryAction;

    public Function0 tertiaryAction;
}
