/*
 * Lazily splits input into the index ranges that lie between successive matches. getNextMatch
 * returns the start and length of the next match at or after a search index, or null when none
 * remains. The iterator computes one range ahead and tracks it with nextState. The last range runs
 * from the end of the final match to the end of input.
 */
package app.text.regex

class RegexMatchSequence(private val input:CharSequence,
												 private val startIndex:Int,
												 private val limit:Int,
												 private val getNextMatch:CharSequence.(Int) -> Pair<Int,Int>?):Sequence<IntRange> {

	override fun iterator():Iterator<IntRange> {
		return object : Iterator<IntRange> {
			var nextState = -1 // -1 for unknown, 0 for done, 1 for continue
			var nextItem:IntRange? = null
			var currentStartIndex = startIndex.coerceIn(0, input.length)
			var nextSearchIndex = currentStartIndex
			var counter = 0

			private fun computeNext() {
				if (nextSearchIndex < 0) {
					nextState = 0
					nextItem = null
				} else {
					// With a positive limit, at most limit ranges come out. For example, "a,b,c"
					// split on commas with limit 2 gives 0..0 and then 2..4 for the rest. A search
					// index past the end also ends the sequence with the remainder.
					if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length) {
						nextItem = currentStartIndex..input.lastIndex
						nextSearchIndex = -1
					} else {
						val match = getNextMatch(input, nextSearchIndex)

						if (match == null) {
							nextItem = currentStartIndex..input.lastIndex
							nextSearchIndex = -1
						} else {
							val (index, length) = match
							nextItem = currentStartIndex until index
							currentStartIndex = index + length
							// After an empty match the search moves one past it, so the same
							// position is not matched again forever.
							nextSearchIndex = currentStartIndex + if (length == 0) 1 else 0
						}
					}
					nextState = 1
				}
			}

			override fun hasNext():Boolean {
				if (nextState == -1)
					computeNext()
				return nextState == 1
			}

			override fun next():IntRange {
				if (nextState == -1)
					computeNext()

				if (nextState == 0)
					throw NoSuchElementException()

				val result = nextItem as IntRange
				// Clean next to avoid keeping reference on yielded instance
				nextItem = null
				nextState = -1
				return result
			}
		}
	}
}
