package app.ads

/**
 * Plain mutable holder; each action is set at construction and has no synchronization.
 */
class CallbackHolder(

    var primaryAction: () -> Unit,

    var secondaryAction: () -> Unit,

    var tertiaryAction: () -> Unit
)
