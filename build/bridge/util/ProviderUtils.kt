package util

import javax.inject.Provider

// Placeholder (hist) for the missing ProviderUtils that pay writes (util/providers): BrowserActivity takes
// its session presenter from the component's provider.
object ProviderUtils {
    @JvmStatic
    fun <T> provide(provider: Provider<T>): T = provider.get()
}
