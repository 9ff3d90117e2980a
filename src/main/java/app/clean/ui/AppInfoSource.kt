package app.clean.ui

class AppInfoSource(private val viewModel: ItemViewModel) : suspend (String) -> Unit {
    override suspend fun invoke(data: String) {
        // Shows the app folder or app name being sized; the latest call wins.
        viewModel.query.value = data
    }
}
