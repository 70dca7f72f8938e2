package util

import javax.inject.Provider

/**
 * Takes a presenter from a component's provider, for the screens that hold the provider.
 */
object ProviderUtils {
    @JvmStatic fun <T> provide(provider: Provider<T>): T = provider.get()

    @JvmStatic fun <T> get(provider: Provider<T>): T = provider.get()
}
