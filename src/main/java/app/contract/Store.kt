/*
 * Marks a Converter that restates KProperty and adds no members of its own.
 */
package app.contract

import kotlin.reflect.KProperty as NamedProperty

interface Store<T, V> : Converter<T, V>, NamedProperty<V>
