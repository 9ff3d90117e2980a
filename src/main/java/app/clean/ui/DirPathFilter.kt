package app.clean.ui

/** Shows the path being checked for ad files; the latest call wins. */
typealias DirPathFilter = PathUpdateLambda
