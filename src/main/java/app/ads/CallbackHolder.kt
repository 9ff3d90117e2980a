package app.ads

/**
 * Plain mutable holder; each action is set at construction and has no synchronization.
 */
class CallbackHolder(

    var onClosed: () -> Unit,

    var onShown: () -> Unit,

    var onClicked: () -> Unit
)
