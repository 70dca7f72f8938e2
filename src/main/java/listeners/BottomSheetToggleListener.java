/*
 * Click handler that toggles a bottom sheet on the account-creation screen. On each click it hides
 * the keyboard, then collapses the sheet if it is expanded or hidden, or expands it if it is
 * collapsed.
 */
package listeners;

import android.view.View;

import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import util.Checks;

public final class BottomSheetToggleListener implements View.OnClickListener {
    public final int kind;
    public final CreateAccountActivity activity;
    /**
     * Bottom sheet that this listener drives; the same instance is read and changed on each click.
     */
    public final BottomSheetBehavior behavior;

    public BottomSheetToggleListener(CreateAccountActivity createAccountActivity, BottomSheetBehavior bottomSheetBehavior, int i) {
        this.kind = i;
        this.activity = createAccountActivity;
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public final void onClick(View view) {
        // Both kinds run the same toggle, so kind does not change the behaviour.
        switch (this.kind) {
            case 0:
                CreateAccountActivity createAccountActivity = this.activity;
                BottomSheetBehavior bottomSheetBehavior = this.behavior;
                int i = CreateAccountActivity.DEFAULT_INDEX;
                Checks.checkNotNullParameter(createAccountActivity, "this$0");
                Checks.checkNotNullParameter(bottomSheetBehavior, "$behavior");
                // The keyboard is hidden on every click, even when the sheet state is left as it
                // is.
                createAccountActivity.hideKeyboard();
                // BottomSheetBehavior states: 3 is expanded, 4 collapsed and 5 hidden. Expanded or
                // hidden goes to collapsed, and collapsed goes to expanded.
                if (bottomSheetBehavior.getState() == 5 || bottomSheetBehavior.getState() == 3) {
                    bottomSheetBehavior.setState(4);
                    return;
                } else if (bottomSheetBehavior.getState() == 4) {
                    bottomSheetBehavior.setState(3);
                    return;
                } else {
                    // Other states, such as dragging, settling or half expanded, are left
                    // unchanged.
                    return;
                }
            default:
                CreateAccountActivity createAccountActivity2 = this.activity;
                BottomSheetBehavior bottomSheetBehavior2 = this.behavior;
                int i2 = CreateAccountActivity.DEFAULT_INDEX;
                Checks.checkNotNullParameter(createAccountActivity2, "this$0");
                Checks.checkNotNullParameter(bottomSheetBehavior2, "$behavior");
                createAccountActivity2.hideKeyboard();
                if (bottomSheetBehavior2.getState() == 5 || bottomSheetBehavior2.getState() == 3) {
                    bottomSheetBehavior2.setState(4);
                    return;
                } else if (bottomSheetBehavior2.getState() == 4) {
                    bottomSheetBehavior2.setState(3);
                    return;
                } else {
                    return;
                }
        }
    }
}
