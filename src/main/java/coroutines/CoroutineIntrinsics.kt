/*
 * Builds an unintercepted coroutine from a suspending function with a receiver, and separately
 * wraps a continuation with its context's interceptor. The Suppress flags give access to the
 * internal continuation classes. createCoroutine passes completion through probeCoroutineCreated,
 * then either delegates to the function's own create when it is already a BaseContinuationImpl, or
 * wraps it in a two-step state machine. Callers resume the returned continuation, optionally after
 * intercepted(), to start the body.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Creates a coroutine, without interception, that runs this suspending function
 * with [receiver] and resumes [completion] with its result.
 */
public fun <R, T> (suspend R.() -> T).createCoroutine(
        receiver: R,
        completion: Continuation<T>
): Continuation<Unit> {
    val probeCompletion = probeCoroutineCreated(completion)
    if (this is BaseContinuationImpl) {
        return create(receiver, probeCompletion)
    }
    // A suspending function with a receiver can be called as a plain function that takes the
    // receiver and a continuation, which is how block is invoked below.
    val block = this as Function2<R, Continuation<Any?>, Any?>
    val context = probeCompletion.context
    // Without a context there is nothing to intercept, so the restricted variant is used.
    return if (context === EmptyCoroutineContext) {
        object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            // label advances before block runs so that a resume after block
                            // suspends lands in branch 1, and any further resume throws.
                            label = 1
                            result.getOrThrow()
                            block(receiver, this)
                        }
                        1 -> {
                            label = 2
                            // Returns the value that block delivered when it resumed after
                            // suspending, or rethrows its failure.
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
        }
    } else {
        // Keeps the context so that intercepted() can wrap this continuation with the context's
        // interceptor.
        object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            block(receiver, this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
        }
    }
}

/**
 * Intercepts the continuation if it is a [ContinuationImpl]; otherwise returns it unchanged.
 */
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
        ((this as? ContinuationImpl)?.intercepted() as Continuation<T>?) ?: this
