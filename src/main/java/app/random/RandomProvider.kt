/*
 * Exposes ThreadLocalRandom as a Kotlin Random; the suppressions let it subclass the internal
 * AbstractPlatformRandom.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

class RandomProvider : AbstractPlatformRandom() {

    /**
     * Looked up on each access, so every thread uses its own generator.
     */
    override val impl: Random
        get() = ThreadLocalRandom.current()

}
