package app.adapter

import android.content.DialogInterface

/** A dialog's "no": the dialog closes and nothing else happens. */
object NoOpDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
