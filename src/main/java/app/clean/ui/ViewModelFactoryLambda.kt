package app.clean.ui

import androidx.lifecycle.ViewModelProvider
import se.ma.sm.mvvm.clean.RbActivity

class ViewModelFactoryLambda(private val activity: RbActivity) : () -> ViewModelProvider.Factory {
    /**
     * Returns the activity's default factory, the one `by viewModels()` uses.
     */
    override operator fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
