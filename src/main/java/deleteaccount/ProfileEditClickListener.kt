/*
 * Handles the profile-edit submit button. It hides the keyboard, disables the update button, then
 * sends one of two requests through the activity's login presenter. A full profile update goes
 * through doLoginWithSession; otherwise a profile-picture update carrying activity.pendingText
 * goes through doLoginWithSocial. Both paths first copy the stored user's globalId into
 * activity.lastText when one exists. Both send the user token, falling back to the access token
 * when the user token is empty.
 */
package deleteaccount

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.codec.ViewUtils
import app.payment.Constants
import app.request4.UpdateProfilePictureRequest
import app.request4.UpdateUserRequest
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

class ProfileEditClickListener(
    private val activity: ProfileEditActivity,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val ed_dob = activity.findViewById<TextInputEditText>(R.id.edt_dob_profile) as TextInputEditText
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 asks for plain hiding of the soft keyboard attached to the date field's window.
        imm?.hideSoftInputFromWindow(ed_dob.windowToken, 0)

        val button = activity.findViewById<MaterialButton>(R.id.bt_update_edit)
        ViewUtils.setButtonEnabled(button, false)

        // activity.flag must be non-null, because !! throws otherwise. The full update runs only
        // when flag is false and actionType differs from Constants.PLATE_LENGTH; flag true, or
        // actionType equal to it, sends the picture update instead.
        if (!activity.flag!! && actionType != Constants.PLATE_LENGTH) {


            // The session user's globalId, when non-null, replaces activity.lastText; otherwise
            // the activity's current value is sent.
            val user = activity.appPreferenceHelper.user

            if (user != null) {
                val globalId = user.globalId
                if (globalId != null) {
                    activity.lastText = globalId
                }
            }

            // Field texts are read at click time exactly as typed. Example: with userToken "" and
            // accessToken "abc", "abc" is sent under userToken.
            val json = mapOf(
                "userToken" to if (activity.appPreferenceHelper.userToken.equals("")) activity.appPreferenceHelper.accessToken else activity.appPreferenceHelper.userToken,
                "globalid" to activity.lastText,
                "email" to activity.findViewById<TextInputEditText>(R.id.ed_email_profile).text.toString(),
                "phone" to activity.findViewById<TextInputEditText>(R.id.ed_phone_profile).text.toString(),
                "name" to activity.findViewById<TextInputEditText>(R.id.ed_profile_name).text.toString(),
                "cpf" to activity.findViewById<TextInputEditText>(R.id.ed_cpf_profile).text.toString(),
                "dob" to activity.findViewById<TextInputEditText>(R.id.edt_dob_profile).text.toString(),
                "cnpj" to activity.findViewById<TextInputEditText>(R.id.ed_cnpj_profile).text.toString(),
                "imei" to activity.appPreferenceHelper.imei
            )

            val updateUserRequest = UpdateUserRequest(json)
            activity.presenterLogin.doLoginWithSession(updateUserRequest)

        } else {

            val user = activity.appPreferenceHelper.user

            if (user != null) {
                val globalId = user.globalId
                if (globalId != null) {
                    activity.lastText = globalId
                }
            }

            // Same token fallback as above; for strings, equals("") and == "" compare the same
            // way.
            val json = mapOf(
                "userToken" to if (activity.appPreferenceHelper.userToken == "") activity.appPreferenceHelper.accessToken else activity.appPreferenceHelper.userToken,
                "globalid" to activity.lastText,
                "profilePicture" to activity.pendingText
            )

            val profileRequest = UpdateProfilePictureRequest(json)
            activity.presenterLogin.doLoginWithSocial(profileRequest)
        }
    }
}
