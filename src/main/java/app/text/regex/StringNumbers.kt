package app.text.regex

import app.codec.ViewUtils

/***********************************************************************************************************************
 * Parsing strings to numbers
 **********************************************************************************************************************/

/**
 * Parses the string as an [Int] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
fun String.parseIntOrNull(): Int? = parseIntOrNull(radix = 10)

/**
 * Parses the string as an [Int] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
fun String.parseIntOrNull(radix:Int):Int? {
	ViewUtils.checkRadix(radix)

	val length = length
	if (length == 0) return null

	val start:Int
	val isNegative:Boolean
	val limit:Int

	val firstChar = this[0]
	if (firstChar < '0') { // Possible leading "+" or "-"
		// A lone "+" or "-" is not a number.
		if (length == 1) return null

		start = 1
		if (firstChar == '-') {
			isNegative = true
			limit = Int.MIN_VALUE
		} else if (firstChar == '+') {
			isNegative = false
			limit = -Int.MAX_VALUE
		} else {
			return null
		}
	} else {
		start = 0
		isNegative = false
		limit = -Int.MAX_VALUE
	}

	// This is a cheap first bound. Only once result passes it is limit / radix computed for the
	// actual radix and checked.
	val limitForMaxRadix = -59652323

	var limitBeforeMul = limitForMaxRadix
	var result = 0

	for (i in start..length-1) {
		val digit = Character.digit(this[i].code, radix)
		if (digit < 0) return null
		if (result < limitBeforeMul) {
			if (limitBeforeMul == limitForMaxRadix) {
				limitBeforeMul = limit / radix
				if (result < limitBeforeMul) {
					return null
				}
			} else {
				return null
			}
		}

		result *= radix
		// Subtracting digit here would go past limit, so the value cannot fit in an Int.
		if (result < limit + digit) {
			return null
		}

		result -= digit
	}

	// Digits are accumulated as a negative value because Int.MIN_VALUE has no positive
	// counterpart. This lets "-2147483648" parse.
	return if (isNegative) result else -result
}
