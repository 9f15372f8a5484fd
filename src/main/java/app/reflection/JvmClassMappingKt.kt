/*
 * Converts between Kotlin KClass and Java Class objects.
 */
package app.reflection

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

/**
 * Returns the Java class of [kClass]; primitive types are mapped to their wrapper classes.
 */
@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun <T : Any> getJavaClass(kClass: KClass<T>): Class<T> {
    // The as cast throws ClassCastException for any KClass that is not a
    // ClassBasedDeclarationContainer.
    val jClass = (kClass as ClassBasedDeclarationContainer).jClass
    if (!jClass.isPrimitive) {
        return jClass as Class<T>
    }
    // Example: Int::class has the primitive class named "int", so Integer's wrapper class is
    // returned. A primitive name not listed falls through unchanged.
    return when (jClass.name) {
        "double" -> java.lang.Double::class.java
        "int" -> java.lang.Integer::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "long" -> java.lang.Long::class.java
        "void" -> java.lang.Void::class.java
        "boolean" -> java.lang.Boolean::class.java
        "float" -> java.lang.Float::class.java
        "short" -> java.lang.Short::class.java
        else -> jClass
    } as Class<T>
}

/**
 * The KClass is looked up or created by Kotlin's Reflection for the given Java class.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> getKotlinClass(c: Class<T>): KClass<T> = Reflection.getOrCreateKotlinClass(c) as KClass<T>
