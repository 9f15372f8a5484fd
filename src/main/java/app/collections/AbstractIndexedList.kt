package app.collections

import java.util.AbstractList

/**
 * Use this class to create list like a collections
 *
 */
abstract class AbstractIndexedList<E> protected constructor() : AbstractList<E>() {

    /**
     * Returns the size of this collection.
     */
    abstract override val size: Int

    /**
     * Removes the element at the specified [index] from this list.
     *
     * @param index the index of the element to remove.
     */
    abstract override fun removeAt(index: Int): E
}
