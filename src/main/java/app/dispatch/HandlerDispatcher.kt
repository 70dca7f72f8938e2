package app.dispatch

import kotlinx.coroutines.MainCoroutineDispatcher as s0_2

/**
 * Base class for dispatchers backed by an Android [android.os.Handler].
 */
internal abstract class HandlerDispatcher : s0_2() {


}
