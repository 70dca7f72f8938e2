/*
 * Handles clicks on two profile options, selected by type. Type 0 opens ProfileEditActivity
 * directly unless the app runs as one of seven partner flavors. For those flavors, a dialog offers
 * editing either the user or the address. Any other type shows a confirmation dialog about
 * validating the CPF, whose yes button runs ProfileDialogAction.
 */
package deleteaccount

import android.text.Html
import android.view.View
import app.action.ProfileDialogAction
import app.cytador.DialogClickListener
import dialog.AlertDialogHelper
import app.city.FlavorHelper as AppHelper
import app.listener.DialogListeners
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.internal.Ref.IntRef

class ProfileOptionsClickListener(
    private val fragment: ProfileFragment,
    private val type: Int
) : View.OnClickListener  {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Only these flavors let the user choose between editing the profile and the address
                if (!AppHelper.isFirstPartnerFlavor() && !AppHelper.isSecondPartnerFlavor()
                    && !AppHelper.isThirdPartnerFlavor() && !AppHelper.isFourthPartnerFlavor()
                    && !AppHelper.isFifthPartnerFlavor() && !AppHelper.isSixthPartnerFlavor()
                    && !AppHelper.isSeventhPartnerFlavor()) {
                    fragment.openActivity(ProfileEditActivity::class.java)
                }
                else {
                    // Index of the chosen item, -1 while nothing is selected
                    val temp = IntRef()
                    temp.element = -1

                    // Item order fixes the index: 0 is the user entry and 1 the address entry.
                    val listItems: MutableCollection<String> = mutableListOf(
                        fragment.getString(R.string.usuario),
                        fragment.getString(R.string.endereco)
                    )

                    val builder = MaterialAlertDialogBuilder(fragment.requireContext(), R.style.AlertDialogStyle)
                    // dialog title
                    builder.setTitle(fragment.getString(R.string.editar))
                    builder.setNegativeButton(fragment.getString(R.string.cancel), null)
                    // DialogClickListener holds the same IntRef, not a copy of its value, so it
                    // reads the latest selection; pressing OK with nothing chosen passes -1.
                    builder.setPositiveButton(
                        fragment.getString(R.string.ok),
                        DialogClickListener(temp, fragment, 3)
                    )

                    // Passing -1 as the checked item starts the list with nothing preselected.
                    builder.setSingleChoiceItems(listItems.toTypedArray(), -1)
                    { dialog, which ->

                        temp.element = Integer.valueOf(which.toString()).toInt()
                    }
                    builder.show()
                }
            }
            else -> {
                // fragment.context is null while the fragment is detached, and in that case this
                // path throws instead of building the dialog.
                val context = fragment.context
                    ?: throw IllegalArgumentException("The context cannot be null.")
                val title = fragment.getString(R.string.valited_title)
                val message = fragment.getString(R.string.text_dialog_valited_cpf)
                val positiveText = fragment.getString(R.string.text_button_yes)
                val negativeText = fragment.getString(R.string.cancel)
                val negativeListener = DialogListeners.NEGATIVE
                val positiveListener = ProfileDialogAction(fragment, 9)

                val builder = AlertDialogHelper.Builder(context)
                builder.setIcon()
                builder.setView()
                builder.title = title
                // The message string is parsed as HTML so that its markup is rendered.
                builder.message = Html.fromHtml(message)
                builder.positiveText = positiveText
                builder.negativeText = negativeText
                builder.setItems()
                builder.setButtonListener()
                builder.positiveListener = positiveListener
                builder.negativeListener = negativeListener
                // Both flags are set false before build.
                builder.cancelable = false
                builder.cancelOnTouchOutside = false
                builder.build()
            }
        }
    }

}
