/*
 * Click handler for the account-creation screen, and kind picks its action: kind 0 goes back as if
 * the back key were pressed, and any other kind opens the terms page in BrowserActivity.
 */
package listeners;

import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;

import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity;
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;

import util.Checks;

public final class CreateAccountClickListener implements View.OnClickListener {
    /**
     * 0 selects back navigation, and any other value selects the terms page.
     */
    public final int kind;
    public final CreateAccountActivity activity;

    public CreateAccountClickListener(CreateAccountActivity createAccountActivity, int i) {
        this.kind = i;
        this.activity = createAccountActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ComponentActivity createAccountActivity = this.activity;
                int i = CreateAccountActivity.DEFAULT_INDEX;
                Checks.checkNotNullParameter(createAccountActivity, "this$0");
                createAccountActivity.onBackPressed();
                return;
            default:
                CreateAccountActivity createAccountActivity2 = this.activity;
                int i2 = CreateAccountActivity.DEFAULT_INDEX;
                Checks.checkNotNullParameter(createAccountActivity2, "this$0");
                Bundle bundle = new Bundle();
                // The terms URL is read from the stored app configuration at click time and passed
                // under the key "url".
                bundle.putString("url", createAccountActivity2.getAppPreferenceHelper().getConfiguration().getProjectTerm());
                createAccountActivity2.startActivityWithExtras(BrowserActivity.class, bundle);
                return;
        }
    }
}
