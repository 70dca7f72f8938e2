package app.util

/** The same mutable cell as refs.Holder, under the name the auth interactors import. */
typealias Holder<T> = refs.Holder<T>
