/*
 * Declares a converter that is also a KProperty and a UnaryFunction, and exposes a Stage.
 */
package app.contract

import functional.UnaryFunction
import kotlin.reflect.KProperty as NamedProperty

interface Converter<T, V> : NamedProperty<V>, UnaryFunction<T, V> {

    fun stage(): Stage<T, V>

    interface Stage<T, V> : NamedCallable<V>, UnaryFunction<T, V>
}
