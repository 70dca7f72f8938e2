package dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AlertDialog
import dialogs.DialogAction

/**
 * The app's message dialog: an icon, a title, a message (plain or HTML-parsed text) and up to
 * two buttons whose listeners get this dialog and the pressed button. A screen fills a
 * [CustomDialogBuilderParams] and calls [CustomDialogBuilderParams.show].
 */
class AlertDialogHelper(val params: CustomDialogBuilderParams) {

    var dialog: AlertDialog? = null
        private set

    fun show(): AlertDialogHelper {
        val p = params
        val builder = AlertDialog.Builder(p.context)
        if (p.iconShown && p.icon != null) builder.setIcon(p.icon)
        if (p.titleShown) builder.setTitle(p.title)
        if (p.messageShown) builder.setMessage(p.message)
        if (p.content != null) builder.setMessage(p.content)
        // An input dialog: its field hands the typed text to inputCallback on the positive button.
        val input = p.inputCallback?.let {
            android.widget.EditText(p.context).apply { inputType = p.inputType; hint = p.inputHint; setText(p.inputPrefill) }
        }
        if (input != null) {
            builder.setView(input)
            if (p.positiveText == null) p.positiveText = p.context.getString(android.R.string.ok)
            p.positiveShown = true
        }
        if (p.positiveShown && p.positiveText != null) {
            builder.setPositiveButton(p.positiveText) { _, _ ->
                if (input != null && (p.inputAllowEmpty || input.text.isNotEmpty())) p.inputCallback?.onDialogInput(this, input.text.toString())
                p.positiveListener?.onDialogAction(this, DialogAction.POSITIVE)
                p.listener?.onDialogConfirm(this, DialogAction.POSITIVE)
            }
        }
        if ((p.negativeShown || input != null) && p.negativeText != null) {
            builder.setNegativeButton(p.negativeText) { _, _ -> p.negativeListener?.onDialogAction(this, DialogAction.NEGATIVE) }
        }
        builder.setCancelable(p.cancelable)
        builder.setOnDismissListener(DialogInterface.OnDismissListener { p.dismissCallback?.onDismiss() })
        val shown = builder.create()
        shown.setCanceledOnTouchOutside(p.cancelable && p.canceledOnTouchOutside && p.outsideTouchCancelable)
        shown.show()
        dialog = shown
        return this
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    /** Closes the dialog shown from [params] (the purchase screens close it when they pause). */
    fun cancel() {
        dialog?.dismiss() ?: params.dismiss()
    }

    /** Called with the dialog and the button pressed. */
    fun interface DialogListener {
        fun onDialogAction(dialog: AlertDialogHelper, action: DialogAction)
    }

    /** Called with the dialog when its positive button is pressed (the builder's [CustomDialogBuilderParams.listener]). */
    fun interface DialogActionListener {
        fun onDialogConfirm(dialog: AlertDialogHelper, action: DialogAction)
    }

    /** Takes the text typed in an input dialog (CustomDialogBuilderParams.inputCallback). */
    fun interface InputCallback {
        fun onDialogInput(dialog: AlertDialogHelper, input: CharSequence)
    }

    /** Called when the dialog goes away, by a button, back or an outside touch. */
    abstract class Callback {
        abstract fun onDismiss()
    }

    /**
     * What the dialog shows. A part shows when it is set (or when its show* method was called);
     * cancelable and canceledOnTouchOutside default to true.
     */
    open class CustomDialogBuilderParams(val context: Context) {
        var icon: Drawable? = null
            set(value) { field = value; iconShown = value != null }
        var title: CharSequence? = null
            set(value) { field = value; titleShown = value != null }
        var message: CharSequence? = null
            set(value) { field = value; messageShown = value != null }
        var positiveText: CharSequence? = null
            set(value) { field = value; positiveShown = value != null }
        var negativeText: CharSequence? = null
            set(value) { field = value; negativeShown = value != null }
        var positiveListener: DialogListener? = null
        var negativeListener: DialogListener? = null
        var dismissCallback: Callback? = null
        var cancelable = true
        var canceledOnTouchOutside = true
        var outsideTouchCancelable = true

        internal var iconShown = false
        internal var titleShown = false
        internal var messageShown = false
        internal var positiveShown = false
        internal var negativeShown = false

        private var helper: AlertDialogHelper? = null

        fun showIcon() { iconShown = true }
        fun showTitle() { titleShown = true }
        fun showMessage() { messageShown = true }
        fun showPositiveButton() { positiveShown = true }
        fun showNegativeButton() { negativeShown = true }

        /** An OK button that only closes the dialog. */
        fun setDefaultPositiveButton() {
            positiveText = context.getString(br.com.renvavex.bikevitoria.R.string.ok)
        }

        fun setCustomPositiveButton() { positiveShown = positiveText != null }
        fun setDefaultTextColor() {}
        fun setDefaultErrorTitleColor() {}
        fun setDefaultCornerRadius() {}
        fun applyDefaultStyle() {}
        fun applyDefaultTitleColor() {}
        fun applyDefaultMessageColor() {}
        fun applyDefaultButtonColors() {}

        /** The positive button's listener, under the name MainActivity uses. */
        var positiveCallback: DialogListener?
            get() = positiveListener
            set(value) { positiveListener = value }

        fun initDefaults() {}
        fun setup() {}
        fun applyStyle() {}
        fun applyLayout() = prepare()

        /** cancelable and canceledOnTouchOutside under the names the screens set. */
        @set:JvmName("setCancelableValue")
        var isCancelable: Boolean
            get() = cancelable
            set(value) { cancelable = value }
        @set:JvmName("setCanceledOnTouchOutsideValue")
        var isCanceledOnTouchOutside: Boolean
            get() = canceledOnTouchOutside
            set(value) { canceledOnTouchOutside = value }

        /**
         * The positive button's confirm listener (BrowserActivity's dialogs). An [alert.DialogCallback] gets an OK
         * button that tells onClickOk; any other way out tells its onClickClose.
         */
        var listener: DialogActionListener? = null
            set(value) {
                field = value
                if (value !is alert.DialogCallback) return
                if (positiveText == null) setDefaultPositiveButton()
                var ok = false
                field = DialogActionListener { _, _ -> ok = true; value.onClickOk() }
                dismissCallback = object : Callback() {
                    override fun onDismiss() { if (!ok) value.onClickClose() }
                }
            }

        /** initDefaults, setup and prepare under the names BrowserActivity calls. */
        fun reset() = initDefaults()
        fun setupDefaults() = setup()
        fun configure() = prepare()

        /** Shows every part that has been set (title, message, icon, buttons with a text). */
        fun prepare() {
            iconShown = iconShown || icon != null
            titleShown = titleShown || title != null
            messageShown = messageShown || message != null
            positiveShown = positiveShown || positiveText != null || positiveListener != null || listener != null
            negativeShown = negativeShown || negativeText != null
            if (positiveShown && positiveText == null) positiveText = context.getString(android.R.string.ok)
        }

        fun build(): AlertDialogHelper = AlertDialogHelper(this)

        fun show(): AlertDialogHelper {
            val shown = build().show()
            helper = shown
            return shown
        }

        fun dismiss() {
            helper?.dismiss()
        }

        /** prepare under the names the profile's confirm dialog calls. */
        fun buildButtons() = prepare()
        fun buildContent() = prepare()

        /** [dismissCallback] under the name the profile's confirm dialog sets. */
        var dismissListener: Callback?
            get() = dismissCallback
            set(value) { dismissCallback = value }

        /** The dialog's look (the purchase help dialog sets it). */
        @JvmField var style: app.camera2.DialogStyle? = null
        /** The show* calls and the outside-touch flag under the names the profile's dialogs use. */
        fun setIcon() = showIcon()
        fun setView() = showTitle()
        fun setItems() = showPositiveButton()
        fun setButtonListener() = showNegativeButton()
        var cancelOnTouchOutside: Boolean
            get() = outsideTouchCancelable
            set(value) { outsideTouchCancelable = value }
        /** The parts to show, under the names the park-message dialog (BuyZaeClickListener) calls. */
        fun enableTitle() = showTitle()
        fun enableMessage() = showMessage()
        fun enablePositiveButton() = showPositiveButton()
        fun enableNegativeButton() = showNegativeButton()
        /** The defaults and the parts set, under the names ConfirmNewBuyZaeActivity calls. */
        fun init() = initDefaults()
        fun setupIcon() { iconShown = icon != null }
        fun setupButtons() {
            if (positiveText == null) setDefaultPositiveButton()
            positiveShown = true
            negativeShown = negativeText != null
        }
        fun setupContent() = prepare()
        /** The chained form ConfirmBuyZaeActivity builds its rate-failure alert with: an OK button alone, not cancelable. */
        fun setFullWidth() = this
        fun setCenterAligned() = this
        @JvmName("withIcon") fun setIcon(icon: Drawable?) = apply { this.icon = icon; iconShown = icon != null }
        @JvmName("withTitle") fun setTitle(title: CharSequence?) = apply { this.title = title; titleShown = true }
        @JvmName("withMessage") fun setMessage(message: CharSequence?) = apply { this.message = message; messageShown = true }
        fun setPositiveButton() = apply { setDefaultPositiveButton(); positiveShown = true }
        fun hideNegativeButton() = apply { negativeShown = false }
        fun setIsCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun setIsNegativeButtonClickable(clickable: Boolean) = apply { if (!clickable) negativeListener = null }
        // An input dialog (the ticket screen's station number): its text, field and colours.
        var content: CharSequence? = null
        var inputType: Int = android.text.InputType.TYPE_CLASS_TEXT
        var inputCallback: InputCallback? = null
        var inputHint: CharSequence? = null
        var inputPrefill: CharSequence? = null
        var inputAllowEmpty = false
        var buttonColor = 0
        var buttonColorSet = false
        var widgetColor = 0
        var positiveTextColor: android.content.res.ColorStateList? = null
        var positiveTextColorSet = false
        var negativeTextColor: android.content.res.ColorStateList? = null
        var negativeTextColorSet = false
        // The same input dialog's parts under the names the bike tickets tab sets.
        var inputResultCallback: InputCallback? by this::inputCallback
        var inputText: CharSequence? by this::inputPrefill
        var inputEnabled: Boolean by this::inputAllowEmpty
        var titleColor: Int by this::buttonColor
        var titleColorSet: Boolean by this::buttonColorSet
        var buttonTextColor: Int by this::widgetColor
        var positiveColor: android.content.res.ColorStateList? by this::positiveTextColor
        var positiveColorSet: Boolean by this::positiveTextColorSet
        var negativeColor: android.content.res.ColorStateList? by this::negativeTextColor
        var negativeColorSet: Boolean by this::negativeTextColorSet
        var cancelLabel: CharSequence? by this::negativeText
        /** The icon under the name the profile's phone validation (ProfileImageClickListener) calls. */
        fun enableIcon() = setupIcon()
    }

    open class Builder(context: Context) : CustomDialogBuilderParams(context)
}
