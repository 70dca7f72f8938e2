/*
 * Click listener shared by profile actions, where the kind chosen at construction picks between
 * opening the image picker and the delete-account dialog.
 */
package deleteaccount;

import android.view.View;

import util.Checks;

public final class ActionClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final int kind;

    public ActionClickListener(ProfileFragment profileFragment, int n) {
        this.kind = n;
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 falls through the empty case to the image picker below, and any other kind
        // returns early after showing the delete-account dialog.
        switch (this.kind) {
            default: {
                ProfileFragment profileFragment = this.fragment;
                int n = ProfileFragment.DEFAULT_INDEX;
                // The fragment must be non-null, or the check fails before either dialog is shown.
                Checks.checkParameterIsNotNull(profileFragment, "this$0");
                profileFragment.showDeleteAccountDialog();
                return;
            }
            case 0: 
        }
        ProfileFragment profileFragment = this.fragment;
        int n = ProfileFragment.DEFAULT_INDEX;
        Checks.checkParameterIsNotNull(profileFragment, "this$0");
        profileFragment.showImagePickerDialog();
    }
}
