package app.text.regex

import java.io.Serializable
import java.util.regex.Pattern

/**
 * Classe que representa uma expressão regular.
 */
class Regex(pattern:String) : Serializable {

	/**
	 * Compiled once. An invalid pattern throws PatternSyntaxException at construction.
	 */
	private val nativePattern:Pattern = Pattern.compile(pattern)

	/**
	 * Confere se a string passada corresponde à expressão regular informada
	 */
	fun matches2(input:CharSequence): Boolean {
		// matches() requires the entire input to match.
		return nativePattern.matcher(input).matches()
	}

	override fun toString(): String {
		return nativePattern.toString()
	}


}
