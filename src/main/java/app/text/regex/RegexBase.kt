package app.text.regex

/**
 * Base of the regex error types.
 */
open class RegexBase
