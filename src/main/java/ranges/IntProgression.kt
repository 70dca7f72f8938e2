package ranges

/**
 * A progression of values of type Int: from [first] to [last] in steps of [step]. [last] is the
 * last value the steps reach without passing endInclusive.
 */
open class IntProgression(start: Int, endInclusive: Int, val step: Int) : Iterable<Int> {
  init {
    if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
    if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
  }

  val first: Int = start

  val last: Int = progressionLastElement(start, endInclusive, step)

  override fun iterator(): IntIterator = IntRangeIterator(first, last, step)

  open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

  private companion object {
    private fun mod(a: Int, b: Int): Int {
      val mod = a % b
      return if (mod >= 0) mod else mod + b
    }

    // (a - b) mod c, without overflow
    private fun differenceModulo(a: Int, b: Int, c: Int): Int = mod(mod(a, c) - mod(b, c), c)

    fun progressionLastElement(start: Int, end: Int, step: Int): Int = when {
      step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
      else -> if (start <= end) end else end + differenceModulo(start, end, -step)
    }
  }
}
