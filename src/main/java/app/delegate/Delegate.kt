package app.delegate

/** The random source a factory hands out. */
typealias Delegate = kotlin.random.Random
