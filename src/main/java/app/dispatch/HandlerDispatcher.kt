package app.dispatch

import yh.s0_2

/**
 * Base class for dispatchers backed by an Android [android.os.Handler].
 */
internal abstract class HandlerDispatcher : s0_2() {


}
