/*
 * Shows a full-screen dialog with a transparent background for entering a new password twice. Its
 * texts come from a stored validate-code response, and its confirm button is enabled only when
 * both fields hold exactly six characters. onCreateView inflates the layout and builds a component
 * to obtain the PreferenceStore. onViewCreated then reads the store to fill the toolbar title,
 * labels and button text, and installs the dialog's toolbar as the activity's action bar. Two
 * TextWatchers keep passwordFilled and confirmFilled current and call updateConfirmButton after
 * every change.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import br.com.renvavex.bikevitoria.R

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

import java.util.concurrent.atomic.AtomicBoolean

import extensions.setEnabledAlpha as changeViewAlpha
import app.di.component.AppComponent as DaggerAppComponent
import context.ContextModule
import app.model2.ClickHandler
import app.parse.PreferenceStore

class NewPasswordFragment : DialogFragment() {
    /**
     * Set in onViewCreated. onResume reads it to get the InputMethodManager, which relies on
     * onViewCreated having already run in the lifecycle.
     */
    private var dialogContext: Context? = null

    /**
     * Assigned in onCreateView, so it must not be read before that; onViewCreated, which runs
     * afterwards, is its only reader.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Each flag is true only while its field holds exactly six characters; the confirm button
     * needs both to be true.
     */
    private val confirmFilled = AtomicBoolean(false)
    private val passwordFilled = AtomicBoolean(false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window?.attributes?.windowAnimations = R.style.DialogAnimation

        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is at least started, and it is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disable this callback once so the activity handles the back press itself
                if (isEnabled) {
                    isEnabled = false
                    // With the callback off, this press goes to the next enabled handler or the
                    // activity's default behaviour instead of returning here. Nothing in this
                    // class turns the callback back on.
                    requireActivity().onBackPressed()
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the view is returned to the dialog rather than added to the
        // container.
        val root: View = inflater.inflate(R.layout.fragment_dialog_change_password, container, false)

        // A new component is built on every onCreateView from the fragment's context, only to
        // obtain the preference store.
        appPreferenceHelper = DaggerAppComponent.builder()
            .contextModule(ContextModule(context))
            .build()
            .preferenceHelper()

        return root
    }

    /**
     * The up arrow enabled in onViewCreated is treated as a back press, so it passes through the
     * back dispatcher and reaches the callback above first.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // toolbar up button
            activity?.onBackPressed()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        requireView().findViewById<TextInputLayout>(R.id.ti_new_password).editText?.requestFocus()

        // The field is focused just before this so that showSoftInput has a focused view; flag 1
        // is InputMethodManager.SHOW_IMPLICIT.
        val imm = dialogContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        requireView().findViewById<TextInputLayout>(R.id.ti_new_password).editText?.let {
            imm.showSoftInput(it, 1)
        }
        requireView().findViewById<ScrollView>(R.id.sv_change_password).postDelayed( {

        }, 400)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogContext = dialog?.context
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Every step of this chain is null-safe, so a missing stored response leaves the toolbar
        // title, labels and button text empty instead of failing.
        val loginGoogle = appPreferenceHelper.validateCodeResponse
        val change = loginGoogle?.validateCodeResponse?.layoutEnterPassword

        // The host activity must be an AppCompatActivity; otherwise this cast throws.
        with(activity as AppCompatActivity) {

            setSupportActionBar(requireView().findViewById(R.id.toolbar))

            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.show()
            supportActionBar?.title = change?.backButtonLabel
        }

        requireView().findViewById<TextView>(R.id.tv_change_password_label).text = change?.title

        requireView().findViewById<TextView>(R.id.tv_password_hint_label).text = change?.subtitle

        requireView().findViewById<TextInputLayout>(R.id.ti_new_password).editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // For example, typing the sixth character sets the flag to true, and typing a
                // seventh or deleting one sets it back to false, which disables the button again.
                if (requireView().findViewById<TextInputLayout>(R.id.ti_new_password).editText != null && requireView().findViewById<TextInputLayout>(R.id.ti_new_password).editText!!.text != null && requireView().findViewById<TextInputLayout>(R.id.ti_new_password).editText!!.text!!.length == 6) {
                    passwordFilled.set(true)
                } else {
                    passwordFilled.set(false)
                }
                updateConfirmButton()
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        requireView().findViewById<TextInputLayout>(R.id.ti_confirm_password).editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This field follows the same six-character rule; neither watcher compares the two
                // entered values with each other.
                if (requireView().findViewById<TextInputLayout>(R.id.ti_confirm_password).editText != null && requireView().findViewById<TextInputLayout>(R.id.ti_confirm_password).editText!!.text != null && requireView().findViewById<TextInputLayout>(R.id.ti_confirm_password).editText!!.text!!.length == 6) {
                    confirmFilled.set(true)
                } else {
                    confirmFilled.set(false)
                }
                updateConfirmButton()
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        requireView().findViewById<MaterialButton>(R.id.bt_confirm).text = change?.buttonLabel
        // The button starts disabled and dimmed; only updateConfirmButton turns it on.
        requireView().findViewById<MaterialButton>(R.id.bt_confirm).isClickable = false
        requireView().findViewById<MaterialButton>(R.id.bt_confirm).isEnabled = false
        requireView().findViewById<MaterialButton>(R.id.bt_confirm).changeViewAlpha(false)
        requireView().findViewById<MaterialButton>(R.id.bt_confirm).setOnClickListener(ClickHandler(this, 20))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Recomputes the button from both flags on every call, setting clickable, enabled and alpha
     * together so the three stay in step.
     */
    fun updateConfirmButton() {
        if (confirmFilled.get() && passwordFilled.get()) {
            requireView().findViewById<MaterialButton>(R.id.bt_confirm).isClickable = true
            requireView().findViewById<MaterialButton>(R.id.bt_confirm).isEnabled = true
            requireView().findViewById<MaterialButton>(R.id.bt_confirm).changeViewAlpha(true)
        } else {
            requireView().findViewById<MaterialButton>(R.id.bt_confirm).isClickable = false
            requireView().findViewById<MaterialButton>(R.id.bt_confirm).isEnabled = false
            requireView().findViewById<MaterialButton>(R.id.bt_confirm).changeViewAlpha(false)
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * Returns null before the view exists or after it has been destroyed, because it looks the id
     * up in the current view.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)
}
