/*
 * Adds a suppressed exception to a cause by calling Throwable.addSuppressed through reflection,
 * looking the methods up once when the nested object is first used. createStrategy returns a
 * ReflectionSuppressStrategy, and subclasses can override it, as they can addSuppressed.
 */
package app.throwable

import app.strategy.ReflectionSuppressStrategy
import app.strategy.SuppressStrategy
import java.lang.reflect.Method

open class ThrowableSuppressor {

    private object ThrowableMethods {
        val addSuppressedMethod: Method?
        val getSuppressedMethod: Method?

        init {
            // look up Throwable's suppression methods by reflection, keeping the first match
            val allMethods = Throwable::class.java.methods

            var addSuppressedM: Method? = null
            for (method in allMethods) {
                // Only the overload that takes a single Throwable argument matches.
                if (method.name == "addSuppressed" && method.parameterTypes.singleOrNull() == Throwable::class.java) {
                    addSuppressedM = method
                    break
                }
            }
            this.addSuppressedMethod = addSuppressedM

            var getSuppressedM: Method? = null
            for (method in allMethods) {
                if (method.name == "getSuppressed") {
                    getSuppressedM = method
                    break
                }
            }
            this.getSuppressedMethod = getSuppressedM
        }
    }

    open fun createStrategy(): SuppressStrategy {
        return ReflectionSuppressStrategy()
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Does nothing when the method was not found; reflection wraps any exception thrown by the
        // call in InvocationTargetException.
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }
}
