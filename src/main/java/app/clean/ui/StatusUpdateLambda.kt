/*
 * Suspend callback that copies each incoming string into the view model's query.
 */
package app.clean.ui

class StatusUpdateLambda(private val viewModel: ItemViewModel) : suspend (String) -> Unit {
    override suspend fun invoke(data: String) {
        viewModel.query.value = data
    }
}
