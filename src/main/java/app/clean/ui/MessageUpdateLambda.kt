/*
 * Suspend callback that writes each string it receives into the view model's query.
 */
package app.clean.ui

class MessageUpdateLambda(private val viewModel: ItemViewModel) : suspend (String) -> Unit {
    override suspend fun invoke(data: String) {
        viewModel.query.value = data
    }
}
