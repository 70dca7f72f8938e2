/*
 * Joins NamedTask with Callable; their call signatures match, so one call() implements both.
 */
package app.contract

import java.util.concurrent.Callable

interface NamedCallable<R> : NamedTask<R>, Callable<R>
