package app.cytador

import android.content.DialogInterface

// Placeholder for the excluded knot app/cytador/DialogClickListener.java: the profile's edit choice (kind 3, shown
// only in partner flavours, not this one) names it; the click does nothing until the real dispatcher is in.
class DialogClickListener(val first: Any?, val second: Any?, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
