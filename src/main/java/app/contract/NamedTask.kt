/*
 * Describes a task that has a name and yields a result of type R when called.
 */
package app.contract

interface NamedTask<R> {

    val name: String

    fun call(): R
}
