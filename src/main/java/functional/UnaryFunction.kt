/*
 * One-argument function interface returning R, contravariant in its parameter.
 */
package functional

fun interface UnaryFunction<in P1, R> : Function<R> {
    operator fun invoke(p1: P1): R
}
