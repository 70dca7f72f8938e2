/*
 * Dialog callback that finishes the given activity once the alert is dismissed.
 */
package ui.base

import dialog.AlertDialogHelper

class FinishCallback(
    private val activity: BaseActivity,
): AlertDialogHelper.Callback() {

    private val shouldFinish = true

    override fun onDismiss() {
        if(shouldFinish) {
            activity.finish()
        }
    }

}
