/*
 * Open subclass of RegexBase that adds no members.
 */
package app.text.regex

open class RegexError:RegexBase()
