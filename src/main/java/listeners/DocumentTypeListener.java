/*
 * Reacts when the user switches between individual and company document types on the
 * account-creation screen. On every switch it clears the validity flags and the date of birth,
 * shows the fields for the chosen type and hides the rest. It then attaches a masking, validating
 * text watcher to the CPF or CNPJ input. The last watcher for each field is kept so it can be
 * removed before a new one is added, which stops watchers piling up when the user switches back
 * and forth.
 */
package listeners;

import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.payment.MaskUtils.ValidatingMaskWatcher;

import java.util.concurrent.atomic.AtomicBoolean;

import util.Checks;

public final class DocumentTypeListener implements RadioGroup.OnCheckedChangeListener {
    public final CreateAccountActivity activity;
    /**
     * Watcher last attached to tie_cpf, or null before the first individual selection; it is
     * removed before a new one replaces it.
     */
    private ValidatingMaskWatcher cpfWatcher;
    /**
     * Watcher last attached to tie_cnpj, handled the same way as cpfWatcher.
     */
    private ValidatingMaskWatcher cnpjWatcher;

    public DocumentTypeListener(CreateAccountActivity createAccountActivity) {
        this.activity = createAccountActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        CreateAccountActivity createAccountActivity = this.activity;
        int i2 = CreateAccountActivity.DEFAULT_INDEX;
        Checks.checkNotNullParameter(createAccountActivity, "this$0");
        // All three flags are reset and the birth date is emptied, so a value validated under the
        // previous type does not count for the new one.
        createAccountActivity.getDocumentValid().set(false);
        createAccountActivity.getCnpjValid().set(false);
        createAccountActivity.getBirthDateValid().set(false);
        ((TextInputEditText) createAccountActivity.getCachedView(R.id.tie_dob)).setText("");
        // Only rb_pessoa_fisica takes the individual path; any other checked id is handled as the
        // company type.
        if (i == R.id.rb_pessoa_fisica) {
            // false marks the individual type here, and the company branch sets true. Next, date
            // of birth and CPF are made visible (0) and CNPJ is set to gone (8), and the name hint
            // asks for the full name.
            createAccountActivity.setPersonTypeSelected(false);
            ((TextInputLayout) createAccountActivity.getCachedView(R.id.textInputLayout_dob)).setVisibility(0);
            ((TextInputLayout) createAccountActivity.getCachedView(R.id.textInputLayout_cpf)).setVisibility(0);
            ((TextInputLayout) createAccountActivity.getCachedView(R.id.textInputLayout_cnpj)).setVisibility(8);
            ((TextInputLayout) createAccountActivity.getCachedView(R.id.textInputLayout_name)).setHint(createAccountActivity.getString(R.string.name_complete));
            TextView editText = (TextInputEditText) createAccountActivity.getCachedView(R.id.tie_cpf);
            TextInputEditText editText2 = (TextInputEditText) createAccountActivity.getCachedView(R.id.tie_cpf);
            Checks.checkNotNullExpressionValue(editText2, "tie_cpf");
            AtomicBoolean atomicBoolean = createAccountActivity.getDocumentValid();
            Checks.checkNotNullParameter(atomicBoolean, "validate");
            // Removes the watcher added by an earlier switch, so only one mask watcher runs on the
            // field.
            if (this.cpfWatcher != null) {
                editText.removeTextChangedListener(this.cpfWatcher);
            }
            // Each # in the mask stands for one input character, 11 for the CPF pattern, and the
            // result is reported through documentValid.
            this.cpfWatcher = new ValidatingMaskWatcher("###.###.###-##", editText2, atomicBoolean, createAccountActivity, createAccountActivity);
            editText.addTextChangedListener(this.cpfWatcher);
            return;
        }
        createAccountActivity.setPersonTypeSelected(true);
        // Birth date counts as valid for companies because its field is hidden and cannot be
        // filled.
        createAccountActivity.getBirthDateValid().set(true);
        ((TextInputLayout) createAccountActivity.getCachedView(R.id.textInputLayout_dob)).setVisibility(8);
        ((TextInputLayout) createAccountActivity.getCachedView(R.id.textInputLayout_cpf)).setVisibility(8);
        ((TextInputLayout) createAccountActivity.getCachedView(R.id.textInputLayout_cnpj)).setVisibility(0);
        ((TextInputLayout) createAccountActivity.getCachedView(R.id.textInputLayout_name)).setHint(createAccountActivity.getString(R.string.name_company));
        TextView editText3 = (TextInputEditText) createAccountActivity.getCachedView(R.id.tie_cnpj);
        TextInputEditText editText4 = (TextInputEditText) createAccountActivity.getCachedView(R.id.tie_cnpj);
        Checks.checkNotNullExpressionValue(editText4, "tie_cnpj");
        AtomicBoolean atomicBoolean2 = createAccountActivity.getCnpjValid();
        Checks.checkNotNullParameter(atomicBoolean2, "validate");
        if (this.cnpjWatcher != null) {
            editText3.removeTextChangedListener(this.cnpjWatcher);
        }
        // CNPJ mask with 14 placeholders, and the result is reported through cnpjValid.
        this.cnpjWatcher = new ValidatingMaskWatcher("##.###.###/####-##", editText4, atomicBoolean2, createAccountActivity, createAccountActivity);
        editText3.addTextChangedListener(this.cnpjWatcher);
    }
}
