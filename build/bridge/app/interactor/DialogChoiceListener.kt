package app.interactor

import android.content.DialogInterface
import ui.base.BaseActivity

// Placeholder for the excluded app/interactor/DialogChoiceListener.java (park's; it also names
// ConfirmNewBuyZaeMapActivity and QrCodeActivity): lets PaymentsActivity compile; picking an item does
// nothing until the real listener is in the build.
class DialogChoiceListener(val items: Any, val host: BaseActivity, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
