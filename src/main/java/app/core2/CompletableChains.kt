package app.core2

import io.reactivex.Completable
import io.reactivex.CompletableSource

/**
 * Runs [next] only once this completable has completed, so the next step is built (and its inputs
 * read) after the previous one has stored what it fetched.
 */
fun Completable.andThenDeferred(next: () -> CompletableSource): Completable =
    andThen(Completable.defer(next))
