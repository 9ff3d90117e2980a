/*
 * Suspend callback that stores each received string as the view model's query value.
 */
package app.clean.ui

class NameUpdateLambda(private val viewModel: ItemViewModel) : suspend (String) -> Unit {
    override suspend fun invoke(data: String) {
        viewModel.query.value = data
    }
}
