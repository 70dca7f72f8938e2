package app.dispatch

import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Base class for dispatchers backed by an Android [android.os.Handler].
 */
internal abstract class HandlerDispatcher : MainCoroutineDispatcher() {


}
