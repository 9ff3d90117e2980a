package app.clean.ui

import se.ma.sm.mvvm.clean.RbActivity

/**
 * Returns Any, so callers must cast to the type they expect.
 */
class ActivityGetterLambda(private val activity: RbActivity, private val type: Int) : () -> Any {
    // Type 0 supplies the view model store, any other type the creation extras.
    override operator fun invoke(): Any = when (type) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
