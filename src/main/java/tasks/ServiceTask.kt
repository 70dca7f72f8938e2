/*
 * A background Task whose delay getter runs source on every read and returns -1.
 */
package tasks

class ServiceTask(val source: () -> Unit, name: String) : Task(name, true) {
    override val delay: Long
        get() {
            source()
            return -1
        }
}
