package app.adapter

import android.content.DialogInterface

/** The plain OK of the help dialogs: it only closes the dialog. */
object DialogListeners {
    @JvmField
    val okListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }

    /** The same listener as the bike tickets tab's "no" names it. */
    @JvmField
    val DISMISS: DialogInterface.OnClickListener = okListener

    /** The same listener as the payment options' help dialog (app.model2.ClickListener case 1) names it. */
    @JvmField
    val positive: DialogInterface.OnClickListener = okListener
}
