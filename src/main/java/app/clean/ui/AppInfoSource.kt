package app.clean.ui

/** Shows the app folder or app name being sized; the latest call wins. */
typealias AppInfoSource = PathUpdateLambda
