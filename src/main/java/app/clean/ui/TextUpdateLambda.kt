/*
 * Suspend callback that assigns every string it is given to the view model's query.
 */
package app.clean.ui

class TextUpdateLambda(private val viewModel: ItemViewModel) : suspend (String) -> Unit {
    override suspend fun invoke(data: String) {
        viewModel.query.value = data
    }
}
