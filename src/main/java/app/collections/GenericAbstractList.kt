/*
 * Shared index guards for list subclasses, which call them before each access.
 */
package app.collections

abstract class GenericAbstractList<E> : AbstractCollection<E>(), List<E> {

    // Companion utilities
    companion object{
        internal fun checkElementIndex(index: Int, size: Int) {
            if (index !in 0 until size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        /**
         * Positions may equal size for insertion; with size 3, position 3 passes while element
         * index 3 throws.
         */
        internal fun checkPositionIndex(index: Int, size: Int) {
            if (index !in 0..size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }
    }
}
