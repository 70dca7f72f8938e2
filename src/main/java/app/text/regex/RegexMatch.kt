/*
 * Wraps a Matcher, which is exposed as the read-only matcher property.
 */
package app.text.regex

import java.util.regex.Matcher

class RegexMatch(val matcher:Matcher, input:CharSequence)
