/*
 * Masks and checks text typed into an EditText against a pattern where '#' stands for one input
 * character and any other character is a literal. On each change the watcher first judges the text
 * for its mask: CPF or CNPJ check digits, strict dates, or plain acceptance for the rest. It
 * writes the shared AtomicBoolean and the field's error and notifies the RefreshCallback. It then
 * rebuilds the text with the mask's literals and writes it back, which re-enters onTextChanged;
 * selfChanging marks that re-entry so it only records the stripped text in lastText.
 */
package app.payment

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import br.com.renvavex.bikevitoria.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.InputMismatchException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern

object MaskUtils {

    /**
     * Removes dots, hyphens, slashes, parentheses and spaces and keeps everything else, so "(27)
     * 99999-1234" becomes "27999991234".
     */
    fun stripPunctuation(cpfFormatted: String): String {
        var cpfStripped = cpfFormatted
        cpfStripped = Pattern.compile("[.]").matcher(cpfStripped).replaceAll("")
        cpfStripped = Pattern.compile("[-]").matcher(cpfStripped).replaceAll("")
        cpfStripped = Pattern.compile("[/]").matcher(cpfStripped).replaceAll("")
        cpfStripped = Pattern.compile("[(]").matcher(cpfStripped).replaceAll("")
        cpfStripped = Pattern.compile(" ").matcher(cpfStripped).replaceAll("")
        cpfStripped = Pattern.compile("[)]").matcher(cpfStripped).replaceAll("")
        return cpfStripped
    }

    class ValidatingMaskWatcher(val mask: String, val editText: EditText,
                                        val validFlag: AtomicBoolean,
                                        val refresh: RefreshCallback,
                                        val context: Context) : TextWatcher {

        /**
         * True only from just before the watcher's own setText until the onTextChanged that
         * setText triggers, which clears it instead of masking again.
         */
        private var selfChanging = false

        /**
         * The stripped text as of the last masking; a new stripped text no longer than this counts
         * as a deletion.
         */
        private var lastText = ""

        override fun beforeTextChanged(text: CharSequence, a: Int, b: Int, c: Int) {

        }

        override fun afterTextChanged(s: Editable) {

        }

        override fun onTextChanged(text: CharSequence, a: Int, b: Int, c: Int) {

            // Text under 3 characters that does not match the mask's length is marked invalid
            // without an error, except under the card mask, which always reaches its branch. From
            // 3 characters on, every mask is judged, so a partly typed CPF already shows the
            // invalid-CPF error.
            if (text.length != mask.length && text.length < 3 && mask != "#### #### #### #############") {
                validFlag.set(false)
                editText.error = null
                refresh.onRefresh()
            } else {
                when {
                    mask == "###.###.###-##" -> {
                        val cpfStripped = stripPunctuation(text.toString())

                        // CPF check digits
                        var valid = false
                        // Repeated-digit strings are excluded because they pass the arithmetic:
                        // 11111111111 gives sums 54 and 65, both with remainder 10, so r is 1 and
                        // both check digits come out as 1.
                        if (cpfStripped != "00000000000" &&
                                cpfStripped != "11111111111" &&
                                cpfStripped != "22222222222" &&
                                cpfStripped != "33333333333" &&
                                cpfStripped != "44444444444" &&
                                cpfStripped != "55555555555" &&
                                cpfStripped != "66666666666" &&
                                cpfStripped != "77777777777" &&
                                cpfStripped != "88888888888" &&
                                cpfStripped != "99999999999" &&
                                cpfStripped.length == 11) valid = try {

                            // Digits 0 to 8 are weighted 10 down to 2, and 11 minus the sum modulo
                            // 11 gives the digit, with 10 or 11 giving 0. For 111444777 the sum is
                            // 162, and 162 % 11 is 8, so r is 3.
                            var sum = 0
                            var peso = 10
                            for (i in 0..8) {
                                sum += (cpfStripped[i] - '0') * peso--
                            }

                            var r = 11 - sum % 11
                            val dig10 = (if (r == 10 || r == 11) '0' else '0' + r)

                            // The second digit repeats this over digits 0 to 9, including the
                            // first check digit, with weights 11 down to 2.
                            sum = 0
                            peso = 11
                            for (i in 0..9) {
                                sum += (cpfStripped[i] - '0') * peso--
                            }

                            r = 11 - sum % 11
                            val dig11 = (if (r == 10 || r == 11) '0' else '0' + r)
                            dig10 == cpfStripped[9] && dig11 == cpfStripped[10]

                        } catch (e: InputMismatchException) {
                            false
                        }

                        // The failing branches here and below set the error and the flag but do
                        // not call onRefresh.
                        if (valid) {
                            editText.error = null
                            validFlag.set(true)
                            refresh.onRefresh()
                        } else {
                            editText.error = context.getString(R.string.cpf_invalida)
                            validFlag.set(false)
                        }

                    }
                    mask == "##.###.###/####-##" -> {

                        val cnpjStripped = stripPunctuation(text.toString())

                        // CNPJ check digits
                        var valid = false
                        if (cnpjStripped != "00000000000000" &&
                                cnpjStripped != "11111111111111" &&
                                cnpjStripped != "22222222222222" &&
                                cnpjStripped != "33333333333333" &&
                                cnpjStripped != "44444444444444" &&
                                cnpjStripped != "55555555555555" &&
                                cnpjStripped != "66666666666666" &&
                                cnpjStripped != "77777777777777" &&
                                cnpjStripped != "88888888888888" &&
                                cnpjStripped != "99999999999999" &&
                                cnpjStripped.length == 14) valid = try {

                            // Weights run from 2 to 9 leftward from index 11 and wrap back to 2
                            // after 9, so index 4 gets 9, index 3 gets 2 and index 0 gets 5.
                            var sum = 0
                            var peso = 2
                            for (i in 11 downTo 0) {
                                sum += (cnpjStripped[i] - '0') * peso++
                                if (peso == 10) peso = 2
                            }

                            // A remainder of 0 or 1 gives digit 0, and any other remainder r gives
                            // 11 minus r, so a remainder of 3 yields 8.
                            var r = sum % 11
                            val dig13 = if (r == 0 || r == 1) '0' else ((11 - r) + '0'.toInt()).toChar()

                            sum = 0
                            peso = 2
                            for (i in 12 downTo 0) {
                                sum += (cnpjStripped[i] - '0') * peso++
                                if (peso == 10) peso = 2
                            }

                            r = sum % 11
                            val dig14 = if (r == 0 || r == 1) '0' else ((11 - r) + '0'.toInt()).toChar()
                            dig13 == cnpjStripped[12] && dig14 == cnpjStripped[13]

                        } catch (e: InputMismatchException) {
                            false
                        }

                        if (valid) {
                            editText.error = null
                            validFlag.set(true)
                            refresh.onRefresh()
                        } else {
                            editText.error = context.getString(R.string.cnpj_invalido)
                            validFlag.set(false)
                        }
                    }
                    mask == "##/##/####" -> {

                        // Non-lenient parsing rejects dates that do not exist, such as 31/02/2023,
                        // instead of rolling them into the next month.
                        val sdf = SimpleDateFormat("dd/MM/yyyy")
                        sdf.isLenient = false

                        val valid = text.length == mask.length && try {
                            sdf.parse(text.toString())
                            true
                        } catch (e: ParseException) {
                            false
                        }

                        if (valid) {
                            editText.error = null
                            validFlag.set(true)
                            refresh.onRefresh()
                        } else {
                            editText.error = context.getString(R.string.data_invalida_ex)
                            validFlag.set(false)
                        }

                    }
                    mask == "##/##" -> {

                        // The text is read as month and two-digit year by prefixing day 01, so
                        // "12/27" parses while "13/27" fails on the month.
                        val builtDate = "01/".plus(text.toString())

                        val sdf = SimpleDateFormat("dd/MM/yy")
                        sdf.isLenient = false

                        val valid = text.length == mask.length && try {
                            sdf.parse(builtDate)
                            true
                        } catch (e: ParseException) {
                            false
                        }

                        if (valid) {
                            editText.error = null
                            validFlag.set(true)
                            refresh.onRefresh()
                        } else {
                            editText.error = context.getString(R.string.data_invalida)
                            validFlag.set(false)
                        }
                    }
                    // This mask and the next two accept any text that reaches them, that is, text
                    // of 3 characters or more.
                    mask == "(##) #####-####" -> {
                        editText.error = null
                        validFlag.set(true)
                        refresh.onRefresh()
                    }
                    mask == "#########################" -> {
                        editText.error = null
                        validFlag.set(true)
                        refresh.onRefresh()
                    }
                    mask == "#####" -> {
                        editText.error = null
                        validFlag.set(true)
                        refresh.onRefresh()
                    }
                    // The card mask skips the length gate, so it is valid at any length, even
                    // empty, and it does not clear the field's error.
                    mask == "#### #### #### #############" -> {
                        validFlag.set(true)
                        refresh.onRefresh()
                    }
                }
            }


            // This also runs on the nested call from setText, so the validation above is repeated
            // on the masked text.
            val normText = stripPunctuation(text.toString())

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

                    // While the text grows, each literal is copied and dashCount shifts later
                    // indices back. With mask "##/##", lastText "12" and input "123", positions 0
                    // and 1 take 1 and 2, position 2 adds '/', position 3 takes normText[2], and
                    // position 4 runs out, which gives "12/3".
                    if (atual == '#' ||
                        normText.length <= lastText.length) {

                        // When the text did not grow, every position takes a character: deleting
                        // the 3 from "12/3" leaves stripped "12" against lastText "123", which is
                        // rebuilt as "12" without the slash.
                        try {
                            currText = currText.plus(normText[i - dashCount])
                        } catch (ex: Exception) {
                            // Running out of characters ends the rebuild, so no literal is
                            // appended after the last typed character, and characters beyond the
                            // mask's length are dropped.
                            break
                        }
                    } else {
                        currText = currText.plus(atual)
                        dashCount++
                    }
                }

                // This is set before setText because setText calls onTextChanged again before
                // returning, and that call must see the flag.
                selfChanging = true

                editText.setText(currText)
                // Puts the cursor after the last character of the rebuilt text.
                editText.setSelection(currText.length)
            }
        }
    }

    /**
     * Called after validFlag has been written, so a listener that reads the flag here sees the new
     * value.
     */
    interface RefreshCallback {
        fun onRefresh()
    }

    /**
     * Returns a new watcher on each call; since each watcher keeps its own selfChanging and
     * lastText, use one per field.
     */
    fun createWatcher(context: Context, mask: String,
                      editText: EditText, validate:
                      AtomicBoolean, listener: RefreshCallback
    ) : TextWatcher {
        return ValidatingMaskWatcher(
                mask, editText,
                validate, listener, context
        )
    }




}
