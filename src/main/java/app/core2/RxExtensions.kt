package app.core2

import io.reactivex.Completable

/**
 * Runs [next] only once this Completable has completed, building it then rather than now, so
 * work set up in it (a database write, say) follows the first step's success.
 */
fun Completable.andThenDefer(next: () -> Completable): Completable =
    andThen(Completable.defer(next))
