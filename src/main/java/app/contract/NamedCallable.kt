package app.contract

/**
 * Combines NamedTask and Callable under the same result type R.
 */
interface NamedCallable<R> : NamedTask<R>, Callable<R>
