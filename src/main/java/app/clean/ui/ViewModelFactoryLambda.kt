package app.clean.ui

import androidx.lifecycle.ViewModelProvider
import se.ma.sm.mvvm.clean.RbActivity

class ViewModelFactoryLambda(private val activity: RbActivity) : () -> ViewModelProvider.Factory {
    /**
     * Reads the lazy factory, creating it on first call only.
     */
    override operator fun invoke(): ViewModelProvider.Factory = activity.factoryLazy.value
}
