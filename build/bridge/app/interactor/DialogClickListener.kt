package app.interactor

import android.content.DialogInterface

// Placeholder (hist) for the knot's excluded app/interactor/DialogClickListener.java: the purchase
// history's "Personalizado" dialog (case 2) closes; the typed period loads once the real one is in.
class DialogClickListener(val target: Any?, val payload: Any?, val kind: Int) : DialogInterface.OnClickListener {
    constructor(alarms: java.util.ArrayList<*>, activity: Any) : this(activity, alarms, 1)
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
