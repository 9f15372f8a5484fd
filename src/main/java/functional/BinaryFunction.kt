/*
 * Two-argument function interface returning R, callable with call syntax.
 */
package functional

fun interface BinaryFunction<P1, P2, R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
