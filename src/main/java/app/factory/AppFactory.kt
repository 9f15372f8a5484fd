package app.factory

import app.base.BaseFactory
import app.delegate.Delegate
import app.random.RandomProvider

/**
 * createDelegate returns a newly built RandomProvider as the factory's Delegate.
 */
open class AppFactory : BaseFactory() {

    override fun createDelegate(): Delegate {
        return RandomProvider()
    }
}
