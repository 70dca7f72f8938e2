package app.payment3

import androidx.lifecycle.Observer
import app.history.TabHistoryFragment

// Placeholder (irreg) for pay's excluded app/payment3/CallbackAdapter.kt. Kind 1 is the real one: when the
// history tabs' shared model publishes an item, the pager goes back to its first page.
class CallbackAdapter(@JvmField val first: Any, @JvmField val second: Any, @JvmField val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind == 1) (first as TabHistoryFragment).viewPager?.currentItem = 0
    }
}
