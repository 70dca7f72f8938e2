package app.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.Picasso
import java.util.concurrent.atomic.AtomicBoolean
import app.codec.ViewUtils
import app.di.component.AppComponent
import context.ContextModule
import app.model2.ActionClickListener3
import app.model2.Country
import app.parse.PreferenceStore
import app.payment.MaskTextWatcher
import app.payment.MaskUtils
import app.clicks.ClickDispatcher as IndexedClickListener
import app.ui.listeners2.ClickDispatcher

/**
 * Full-screen dialog for the CPF recovery step. Its texts come from the stored newPassword layout.
 * Confirm is enabled only while the input field holds non-blank text.
 */
class NewPasswordCpfFragment: DialogFragment(),
    MaskUtils.RefreshCallback {

  companion object {
    const val DEFAULT_VALUE = 0
  }

  private lateinit var appPreferenceHelper: PreferenceStore
  /**
   * Shadows Fragment.context and is set from the dialog in onViewCreated. showKeyboard casts it
   * and throws if it is still null.
   */
  private var context: Context? = null
  @JvmField internal var textWatcher: MaskTextWatcher? = null
  @JvmField var selectedCountry: Country = Country()
  /**
   * Shared with MaskTextWatcher, which writes it and then calls onRefresh. The plain watcher in
   * onViewCreated does the same.
   */
  @JvmField val isConfirmEnabled = AtomicBoolean(false)
  @JvmField var pendingValue: Int? = null
  @JvmField var inputText = ""




  /**
   * Clickable, enabled and drawn appearance of confirm are always switched together. This needs
   * the view, so it must not run after onDestroyView.
   */
  override fun onRefresh() {
      if (isConfirmEnabled.get()) {
        requireView().findViewById<MaterialButton>(R.id.bt_confirm).isClickable = true
        requireView().findViewById<MaterialButton>(R.id.bt_confirm).isEnabled = true
        ViewUtils.setEnabledAppearance(requireView().findViewById(R.id.bt_confirm), true)
      } else {
        requireView().findViewById<MaterialButton>(R.id.bt_confirm).isClickable = false
        requireView().findViewById<MaterialButton>(R.id.bt_confirm).isEnabled = false
        ViewUtils.setEnabledAppearance(requireView().findViewById(R.id.bt_confirm), false)
      }

  }

  fun showKeyboard() {
    val img = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
     requireView().findViewById<TextInputLayout>(R.id.ti_info)?.editText?.let { et ->
      img.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }
    requireView().findViewById<ScrollView>(R.id.sv_cpf_recovery).postDelayed({
      scrollDown()
    }, 400)
  }

  private fun scrollDown() {
    requireView().findViewById<ScrollView>(R.id.sv_cpf_recovery).fullScroll(ScrollView.FOCUS_DOWN)
  }



  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    val window: Window? = dialog!!.window
    window?.attributes?.windowAnimations = R.style.DialogAnimation
    // Requires a non-null country list with at least one active entry, or this throws. It runs
    // after onViewCreated and picks the active country again.
    selectedCountry = getAppPreferenceHelper().countries?.first {
      it.active == true
    }!!
    requireActivity().onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        if (activity is NewPasswordActivity) {
          (activity as NewPasswordActivity?)?.readSelectedOption()
        }
        // Disabling first makes the dispatcher skip this callback, so onBackPressed falls through
        // to the next handler instead of re-entering here.
        if (isEnabled) {
          isEnabled = false
          requireActivity().onBackPressed()
        }
      }
    })
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Result of the country picker
    if (requestCode == 3) {
      val country = data?.getParcelableExtra<Country>("country")
      country?.flag?.let { image ->
        // Fails when the fragment is no longer attached
        requireContext()
        val flagButton = requireView().findViewById<AppCompatImageButton>(R.id.iv_flag)
        if (image.isNotEmpty()) {
          try {
            Picasso.get().load(image).into(flagButton, null)
          } catch (ex: Exception) {}
        }
      }
      // The field is cleared while the old watcher is still attached, which disables confirm. The
      // old watcher is then replaced by one built from the new country's mask. A country without a
      // mask gets no mask watcher.
      if (country != null) {
        selectedCountry = country
        requireView().findViewById<TextInputLayout>(R.id.ti_info).editText?.setText("")
        requireView().findViewById<TextInputLayout>(R.id.ti_info).editText?.removeTextChangedListener(textWatcher)
        var watcher: MaskTextWatcher? = null
        val mask = selectedCountry.mask
        if (mask != null) {
          val input = requireView().findViewById<TextInputLayout>(R.id.ti_info).editText
          if (input != null) {
            watcher = MaskTextWatcher(mask, input, isConfirmEnabled, this)
          }
        }
        textWatcher = watcher
        requireView().findViewById<TextInputLayout>(R.id.ti_info).editText?.addTextChangedListener(textWatcher)
        requireView().findViewById<TextInputLayout>(R.id.ti_info).editText?.requestFocus()
        showKeyboard()
      }
    }
  }


  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.fragment_dialog_new_password_cpf, container, false)
    val appComponent = AppComponent.builder()
      .contextModule(ContextModule(getContext()))
      .build()
    appPreferenceHelper = appComponent.preferenceStore
    return view
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      activity?.onBackPressed()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onStart() {
    super.onStart()
    // Runs after super.onStart(), which shows the dialog, so the full-screen size applies to the
    // shown window. Assumes the dialog has a window.
    dialog?.let { it.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT) }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    context = dialog?.context
    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    // Every text below accepts null, so a missing layout leaves the labels empty.
    val layout = getAppPreferenceHelper().newPassword?.newPasswordResponse?.layoutCpf
      (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
      val ab = (activity as AppCompatActivity).supportActionBar
      ab?.setDisplayHomeAsUpEnabled(true)
      ab?.show()
      ab?.title = layout?.backButtonLabel

    requireView().findViewById<TextView>(R.id.tv_password_recovery_label).text = layout?.title
    requireView().findViewById<TextView>(R.id.tv_choose_option_label).text = layout?.subtitle
    selectedCountry = getAppPreferenceHelper().countries?.first {
      it.active == true
    }!!
    selectedCountry.flag?.let { image ->
      // Fails when the fragment is no longer attached
      requireContext()
      // An empty flag URL is skipped. Any other Picasso failure is swallowed, and the button keeps
      // its current image.
      if (image.isNotEmpty()) {
        try {
          Picasso.get().load(image).into(requireView().findViewById<AppCompatImageButton>(R.id.iv_flag), null)
        } catch (ex: Exception) {}
      }
    }
   requireView().findViewById<AppCompatImageButton>(R.id.iv_flag)?.setOnClickListener(ClickDispatcher(this, 19))
   requireView().findViewById<AppCompatImageButton>(R.id.iv_flag)?.visibility = View.GONE
    requireView().findViewById<RadioButton>(R.id.rb1).visibility = View.GONE
    requireView().findViewById<RadioButton>(R.id.rb2).visibility = View.GONE


    val types = layout?.types
    // One radio button per type. Only rb1 and rb2 exist, so a third type gives null and the !!
    // throws. With zero or missing types, both buttons stay hidden.
    val radioButtons = arrayOfNulls<RadioButton>(types?.size ?: 0)
    if (radioButtons.isNotEmpty()) {
        for (rb in radioButtons.indices) {
            radioButtons[rb] = when(rb) {
                0 -> requireView().findViewById<RadioButton>(R.id.rb1)
                1 -> requireView().findViewById<RadioButton>(R.id.rb2)
                else -> null
            }
            radioButtons[rb]!!.visibility = View.VISIBLE
            radioButtons[rb]!!.text = types!![rb].text
            radioButtons[rb]!!.setOnClickListener(ActionClickListener3(this, layout, 8))
        }
    }

      // The label and input start hidden. This watcher stays attached for every edit, with or
      // without a mask watcher.
      requireView().findViewById<TextView>(R.id.tv_info_label).visibility = View.INVISIBLE
     requireView().findViewById<TextInputLayout>(R.id.ti_info)?.editText?.visibility = View.INVISIBLE
     requireView().findViewById<TextInputLayout>(R.id.ti_info).editText?.addTextChangedListener(object: TextWatcher {
      override fun afterTextChanged(s: Editable?) {}
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          // Null or whitespace-only text disables confirm; for example, "  " counts as empty.
          isConfirmEnabled.set(!(s == null || s.isBlank()))
          onRefresh()
      }
    })


    requireView().findViewById<MaterialButton>(R.id.bt_confirm).text = layout?.buttonLabel
    // Confirm starts disabled, and the watcher above enables it on non-blank text.
    requireView().findViewById<MaterialButton>(R.id.bt_confirm).visibility = View.INVISIBLE
   requireView().findViewById<MaterialButton>(R.id.bt_confirm).isEnabled = false
   requireView().findViewById<MaterialButton>(R.id.bt_confirm)?.setOnClickListener(IndexedClickListener(this, 22))
  }

  /**
   * Valid only after onCreateView; earlier access throws because the field is lateinit.
   */
  fun getAppPreferenceHelper(): PreferenceStore {
    return appPreferenceHelper
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  fun findCachedView(id: Int): View? = view?.findViewById(id)
  fun findCachedViewById(id: Int): View? = findCachedView(id)
}
