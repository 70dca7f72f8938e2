/*
 * Callbacks a purchase confirmation screen offers to its logic.
 */
package app.interactor

interface BuyZaeView {

    fun hideLoading()

    fun showAlarmOptions()
}
