/*
 * Shows a full-screen dialog where the user enters a six-character code, with labels and a resend
 * countdown taken from the stored new-password response. onCreateView builds the preference store
 * that onViewCreated then reads, and onViewCreated wires the toolbar, the text watcher, both
 * buttons and the timer. Each text change sets codeComplete and calls onRefresh, which enables the
 * next button only while the code is complete. The resend button stays disabled until the
 * countdown finishes, and back presses pass through a callback that first notifies
 * NewPasswordActivity.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.bold
import androidx.fragment.app.DialogFragment
import extensions.setEnabledAlpha as setEnabledWithAlpha
import app.model2.ClickHandler2
import app.clicks.ClickDispatcher
import app.di.component.AppComponent as DaggerAppComponent
import context.ContextModule
import app.parse.PreferenceStore as PreferenceHelper
import app.payment.MaskUtils
import br.com.renvavex.bikevitoria.R
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import kotlinx.android.synthetic.main.fragment_dialog_new_password_code.*
import java.util.concurrent.atomic.AtomicBoolean

class NewPasswordCodeFragment : DialogFragment(), MaskUtils.RefreshCallback {

    /**
     * Assigned in onCreateView and first read in onViewCreated, so it must not be used before the
     * view is created.
     */
    lateinit var appPreferenceHelper: PreferenceHelper
    /**
     * Shadows the fragment's own context; set to the dialog's context in onViewCreated and read in
     * onResume to reach the input method service.
     */
    private var context: Context? = null

    private lateinit var timer: CountDownTimer
    /**
     * Written by the text watcher and read by onRefresh, which keeps the next button in step with
     * the typed length.
     */
    private var codeComplete: AtomicBoolean = AtomicBoolean(false)

    /**
     * Sets clickable, enabled and the alpha look together, so the button never looks enabled while
     * ignoring taps or the reverse.
     */
    override fun onRefresh() {
        if (codeComplete.get()) {
            bt_next.isClickable = true
            bt_next.isEnabled = true
            bt_next.setEnabledWithAlpha(true)
        } else {
            bt_next.isClickable = false
            bt_next.isEnabled = false
            bt_next.setEnabledWithAlpha(false)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog!!.window
        window?.attributes?.windowAnimations = R.style.DialogAnimation
        // The callback is tied to this fragment's lifecycle, so it is removed automatically when
        // the fragment goes away.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    (activity as? NewPasswordActivity)?.readSelectedOption()

                    // Disabling the callback before calling onBackPressed lets the dispatcher fall
                    // through to the activity's default handling; left enabled, the call would
                    // route back into this same callback again.
                    if (isEnabled) {
                        isEnabled = false
                        requireActivity().onBackPressed()
                    }
                }
            })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val itemView = inflater.inflate(R.layout.fragment_dialog_new_password_code, container, false)
        appPreferenceHelper = DaggerAppComponent.builder()
            .contextModule(
                ContextModule(
                    getContext()
                )
            )
            .build()
            .appPreferenceHelper()
        return itemView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Goes through the back dispatcher, so the toolbar's up arrow also triggers the
            // readSelectedOption callback.
            activity?.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        ti_code.editText?.requestFocus()
        val imm: InputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        ti_code.editText?.let { imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT) }
        // The scroll to the bottom is posted 400 ms later rather than run at once.
        sv_sms_code.postDelayed(
            { sv_sms_code.fullScroll(View.FOCUS_DOWN) },
            400
        )
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Makes the dialog window fill the screen; it runs on every start, after the dialog
            // exists.
            it.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context = dialog?.context
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val cellPhoneLayout =
            appPreferenceHelper.getNewPassword()?.newPasswordResponse?.layoutCellphone

        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.show()
        (activity as AppCompatActivity).supportActionBar?.title = cellPhoneLayout?.backButtonLabel

        tv_what_code_label.text = cellPhoneLayout?.title
        tv_enter_code_label.text = cellPhoneLayout?.subtitle


        ti_code.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Only an exact length of 6 counts: with 5 or 7 characters codeComplete is false
                // and the next button is disabled.
                if (ti_code.editText?.text?.let { it.length == 6 } == true) {
                    codeComplete.set(true)
                } else {
                    codeComplete.set(false)
                }
                onRefresh()
            }

        })

        bt_send_again.text = cellPhoneLayout?.sendButtonLabel
        // Resend starts disabled and is only enabled by the timer's onFinish.
        bt_send_again.isClickable = false
        bt_send_again.isEnabled = false
        bt_send_again.setEnabledWithAlpha(false)

        bt_send_again.setOnClickListener(ClickDispatcher(this, 21))

        bt_next.text = cellPhoneLayout?.buttonLabel
        bt_next.isClickable = false
        bt_next.isEnabled = false
        bt_next.setEnabledWithAlpha(false)

        bt_next.setOnClickListener(ClickHandler2(this, 23))

        // Splitting on both markers turns a text such as "Resend in <<n>> seconds" into three
        // parts; the code reads part 0 as the prefix and part 2 as the suffix, with the number
        // placed in between.
        val result = cellPhoneLayout?.description.toString().split("<<", ">>")

        // The shown number comes from counter, decremented after each tick, not from
        // millisUntilFinished; with a timer of 30, the first tick shows 30, the next 29.
        var counter = cellPhoneLayout?.timer ?: 0
        // With counter 0 the duration is 0 ms, and CountDownTimer then calls onFinish straight
        // away, so resend is enabled immediately.
        timer = object : CountDownTimer((counter * 1000).toLong(), 1000) {
            override fun onFinish() {
                val spannablePhoneTimerLabel = SpannableStringBuilder()
                    .append(result[0])
                    .bold {
                        append("0")
                    }
                    .append(result[2])

                tv_timer_label.text = spannablePhoneTimerLabel
                bt_send_again.isClickable = true
                bt_send_again.isEnabled = true
                bt_send_again.setEnabledWithAlpha(true)
            }

            override fun onTick(millisUntilFinished: Long) {


                if (counter == 1){
                    // With one unit left, the second-to-last character of the suffix is dropped
                    val spannablePhoneTimerLabel = SpannableStringBuilder()
                        .append(result[0])
                        .bold {
                            append(counter.toString())
                        }
                        .append(result[2].substring(0, result[2].length -2) + result[2].last())

                    tv_timer_label.text = spannablePhoneTimerLabel
                }else{
                    val spannablePhoneTimerLabel = SpannableStringBuilder()
                        .append(result[0])
                        .bold {
                            append(counter.toString())
                        }
                        .append(result[2])

                    tv_timer_label.text = spannablePhoneTimerLabel
                }

                counter = counter.minus(1)
            }

        }.start()


    }

    /**
     * Cancelling here keeps onTick and onFinish from writing to the timer label and resend button
     * after this fragment's views are torn down.
     */
    override fun onDestroyView() {
        // The countdown runs on while the user is away (reading the SMS), so resend is enabled on
        // return; timer is assigned in onViewCreated, which always precedes this.
        timer.cancel()
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
