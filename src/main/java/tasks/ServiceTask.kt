package tasks

import functional.a_2

class ServiceTask(val source: a_2, name: String) : Task(name, true) {
    /**
     * Each read of delay calls source.b() and always yields -1.
     */
    override val delay: Long
        get() {
            source.b()
            return -1
        }
}
