/*
 * Suspend callback that sets the view model's query to every string passed in.
 */
package app.clean.ui

class PathUpdateLambda(private val viewModel: ItemViewModel) : suspend (String) -> Unit {
    override suspend fun invoke(data: String) {
        viewModel.query.value = data
    }
}
