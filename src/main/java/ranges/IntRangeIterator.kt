/*
 * Walks from start toward last by step and ends by returning last. next must match last exactly,
 * so start has to reach last in whole steps.
 */
package ranges

class IntRangeIterator(start: Int, val last: Int, val step: Int) : IntIterator() {
  private var hasRemaining: Boolean = if (step > 0) start <= last else start >= last
  private var next = if (hasRemaining) start else last

  override fun hasNext() = hasRemaining

  override fun nextInt(): Int {
    val t = next
    if (t == last) {
      if (!hasRemaining) throw NoSuchElementException()
      hasRemaining = false
    } else {
      next += step
    }
    return t
  }
}
