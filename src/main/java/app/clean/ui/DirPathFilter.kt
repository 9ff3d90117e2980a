package app.clean.ui

class DirPathFilter(private val viewModel: ItemViewModel) : suspend (String) -> Unit {
    override suspend fun invoke(data: String) {
        // Shows the path being checked for ad files; the latest call wins.
        viewModel.query.value = data
    }
}
