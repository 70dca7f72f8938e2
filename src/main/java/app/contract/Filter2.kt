package app.contract

import kotlin.reflect.KClassifier as Classifier

/**
 * Declares a KClassifier whose accepts decides whether an item of type T passes.
 */
interface Filter2<T> : Classifier {

    fun accepts(item: T): Boolean
}
