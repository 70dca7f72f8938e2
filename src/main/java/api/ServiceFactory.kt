/*
 * Open factory whose final createDelegate always gives the inherited strategy a fresh
 * DefaultDelegate.
 */
package api

import app.exception.SuppressedExceptionStrategy
import delegate.Delegate
import delegateimpl.DefaultDelegate

open class ServiceFactory : SuppressedExceptionStrategy() {
    final override fun createDelegate(): Delegate {
        return DefaultDelegate()
    }
}
