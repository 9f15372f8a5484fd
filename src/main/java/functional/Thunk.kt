/*
 * No-argument function interface producing R, callable with call syntax.
 */
package functional

fun interface Thunk<R> : Function<R> {
    operator fun invoke(): R
}
