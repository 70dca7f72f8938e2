package app.model2

import android.app.Activity
import android.content.Intent
import android.view.View
import app.dialog.RemovePlateDialog
import app.payment.Constants

// Placeholder for the excluded app/model2/ClickListener.kt (click dispatcher shared by several screens).
// Case 5 is the real one (park): the plate removal dialog's "yes" hands the vehicle to the plate list.
class ClickListener(val target: Any?, val payload: Any?, val discriminator: Int) : View.OnClickListener {
    constructor(payload: Vehicle?, target: RemovePlateDialog?) : this(target, payload, 5)

    override fun onClick(view: View) {
        if (discriminator != 5) return
        val dialog = target as RemovePlateDialog
        dialog.targetFragment!!.onActivityResult(dialog.targetRequestCode, Activity.RESULT_OK,
            Intent().putExtra(Constants.VEHICLE_KEY, payload as Vehicle?))
        dialog.dismiss()
    }
}
