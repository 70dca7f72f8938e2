/*
 * Click listener bound to a profile fragment, where kind 0 opens the image picker and any other
 * kind opens the delete-account dialog.
 */
package deleteaccount;

import android.view.View;

import util.Checks;

public final class ButtonClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final int kind;

    public ButtonClickListener(ProfileFragment profileFragment, int n) {
        this.kind = n;
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        // Case 0 has no body, so it leaves the switch and reaches the picker code below; the
        // default branch returns first.
        switch (this.kind) {
            default: {
                ProfileFragment profileFragment = this.fragment;
                int n = ProfileFragment.DEFAULT_INDEX;
                Checks.checkParameterIsNotNull(profileFragment, "this$0");
                profileFragment.showDeleteAccountDialog();
                return;
            }
            case 0: 
        }
        ProfileFragment profileFragment = this.fragment;
        int n = ProfileFragment.DEFAULT_INDEX;
        // A null fragment fails here rather than with a later null dereference.
        Checks.checkParameterIsNotNull(profileFragment, "this$0");
        profileFragment.showImagePickerDialog();
    }
}
