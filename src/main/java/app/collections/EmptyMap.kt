/*
 * A single stateless, serializable, read-only map with no entries; every query answers as for an
 * empty map, and its key, value and entry views are the standard empty collections.
 */
package app.collections

import java.io.Serializable

/** An immutable empty [Map]. */
internal object EmptyMap : Map<Any?, Nothing>, Serializable {

    override val size: Int
        get() = 0
    override fun isEmpty(): Boolean = true
    override fun containsKey(key: Any?): Boolean = false
    override fun containsValue(value: Nothing): Boolean = false
    override operator fun get(key: Any?): Nothing? = null
    override val keys: Set<Any?> get() = emptySet()
    override val values: Collection<Nothing> get() = emptyList()
    override val entries: Set<Map.Entry<Any?, Nothing>> get() = emptySet()

    /**
     * Any empty map of any type counts as equal, and hashCode 0 matches the zero sum of entry
     * hashes that equal maps must share.
     */
    override fun equals(other: Any?): Boolean = other is Map<*, *> && other.isEmpty()

    override fun hashCode(): Int = 0

    override fun toString(): String = "{}"
}
