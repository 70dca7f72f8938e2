/*
 * Closed integer range with step 1. Any range whose first exceeds last is empty. All empty ranges
 * are equal and hash to -1, while 2..5 hashes to 31*2+5 = 67.
 */
package ranges

class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {

  fun contains(value: Int): Boolean = first <= value && value <= last

  override fun equals(other: Any?): Boolean {
    return other is IntRange && (isEmpty() && other.isEmpty() ||
        first == other.first && last == other.last)
  }

  override fun hashCode(): Int {
    return if (isEmpty()) -1 else (31 * first + last)
  }

  override fun isEmpty(): Boolean = first > last

  override fun toString(): String = "$first..$last"

  companion object {
    val EMPTY: IntRange = IntRange(1, 0)
  }
}
