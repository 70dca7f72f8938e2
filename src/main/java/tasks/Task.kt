/*
 * Base for named tasks whose subclasses supply delay; lastTime starts at -1, and toString returns
 * the name.
 */
package tasks

import okhttp3.internal.concurrent.TaskQueue as DeleteAccountPresenter

abstract class Task(val name: String, val background: Boolean) {
    var owner: DeleteAccountPresenter? = null
    var lastTime: Long = -1
    abstract val delay: Long
    override fun toString(): String {
        return name
    }
}
