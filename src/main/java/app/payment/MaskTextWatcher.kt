package app.payment

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.payment.MaskUtils
import java.util.concurrent.atomic.AtomicBoolean

internal class MaskTextWatcher(val mask: String,
                               val editText: EditText,
                               val validFlag: AtomicBoolean,
                               val refresh: MaskUtils.RefreshCallback) :

        TextWatcher {

    private var selfChanging = false
    private var lastText = ""

    override fun beforeTextChanged(text: CharSequence, a: Int, b: Int, c: Int) {

    }

    override fun afterTextChanged(s: Editable) {

    }

    override fun onTextChanged(text: CharSequence, a: Int, b: Int, c: Int) {

        // This sets the flag to true or false on every change. Input of three or more characters
        // passes whatever the mask.
        if (text.length == mask.length || text.length >= 3 || mask == "#### #### #### #############") {
            editText.error = null
            validFlag.set(true)
            refresh.onRefresh()
        } else {
            validFlag.set(false)
            refresh.onRefresh()
        }

        val normText = MaskUtils.stripPunctuation(text.toString())

        // the change came from our own setText below
        if (selfChanging) {

            lastText = normText
            selfChanging = false
        } else {

            var currText = ""

            var dashCount = 0

            // re-apply the mask: literals are only inserted while the text grows
            for (i in mask.indices) {

                val atual = mask[i]

                if (atual == '#' ||
                    normText.length <= lastText.length) {

                    try {
                        // The index skips the literals inserted so far. Running past the input
                        // throws, and break ends the copy. For example, with mask
                        // "###.###.###-##", going from "123" to "1234" gives "123.4".
                        currText = currText.plus(normText[i - dashCount])
                    } catch (ex: Exception) {
                        break
                    }
                } else {
                    currText = currText.plus(atual)
                    dashCount++
                }
            }

            // setText re-enters onTextChanged synchronously. This flag makes that nested call only
            // record lastText instead of reformatting again.
            selfChanging = true

            editText.setText(currText)
            // Keeps the cursor after the last character once the text is replaced.
            editText.setSelection(currText.length)
        }
    }
}
