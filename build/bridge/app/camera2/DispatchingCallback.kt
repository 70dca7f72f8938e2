package app.camera2

import androidx.lifecycle.Observer
import app.request4.ValidateSmsRequest
import deleteaccount.ProfileFragment
import dialog.AlertDialogHelper
import dialogs.DialogAction

// Placeholder for the excluded app/camera2/DispatchingCallback.java: as the dialog listener of
// UiHelpers' Play-services dialog (case 14) it closes the dialog; as the profile's phone-validation
// confirm (case 12, ProfileImageClickListener) it does the real case's work: asks the server for the
// SMS code (ws18); as PurchaseHistoryFragment's observer of the shared history (case 11, hist) it does nothing.
class DispatchingCallback(val target: Any?, val type: Int) : AlertDialogHelper.DialogListener, Observer<Any?> {
    override fun onDialogAction(dialog: AlertDialogHelper, action: DialogAction) {
        dialog.dismiss()
        val profile = target as? ProfileFragment ?: return
        val session = profile.appPreferenceHelper
        val token = if (session.userToken == "") session.accessToken else session.userToken
        profile.presenterLoading = ValidateSmsRequest(mapOf("userToken" to token, "globalid" to profile.globalId))
        profile.presenterLogin.doLoginWithCode(profile.presenterLoading!!)
    }
    // as the document detector's observer of its close button (case 15, the real default case) it ends the capture with no result
    override fun onChanged(value: Any?) { (target as? com.dorlemex.documentdetector.DocumentDetectorActivity)?.notifyResult(null, null) }
}
