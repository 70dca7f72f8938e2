/*
 * Handles the choice made in the photo-source dialog for one of two hosts picked by kind: kind 0
 * is a CreateAccountActivity, and any other kind is a ProfileFragment. Item 0 opens the system
 * image picker, item 1 starts the host's camera capture, and any other index does nothing.
 */
package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity;

import java.io.IOException;

import deleteaccount.ProfileFragment;
import util.Checks;

public final class PhotoDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Held as Object because it is one of two host types, and it is cast by kind in onClick; a
     * host that does not match its kind throws ClassCastException there.
     */
    public final Object activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                CreateAccountActivity activity = (CreateAccountActivity) this.activity;
                int i2 = CreateAccountActivity.DEFAULT_INDEX;
                Checks.checkNotNullParameter(activity, "this$0");
                if (i == 0) {
                    // ACTION_PICK on the external images collection, with request code 1 so the
                    // host can tell the picked image apart from other results.
                    activity.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    return;
                } else if (i != 1) {
                    return;
                } else {
                    try {
                        // An IOException from starting the capture is printed and swallowed, so
                        // the dialog click returns without a photo.
                        activity.dispatchTakePictureIntent();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            default:
                ProfileFragment activity2 = (ProfileFragment) this.activity;
                int i3 = ProfileFragment.DEFAULT_INDEX;
                Checks.checkNotNullParameter(activity2, "this$0");
                if (i == 0) {
                    // Same gallery pick with request code 1, sent from the fragment.
                    activity2.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    return;
                } else if (i != 1) {
                    return;
                } else {
                    try {
                        activity2.dispatchTakePictureIntent();
                        return;
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
        }
    }

    /**
     * obj must match kind: a CreateAccountActivity for 0, and a ProfileFragment for any other
     * value.
     */
    public PhotoDialogClickListener(Object obj, int i) {
        this.kind = i;
        this.activity = obj;
    }
}
