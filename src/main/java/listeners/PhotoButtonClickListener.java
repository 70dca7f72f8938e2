/*
 * Click handler for the account-creation screen, and kind picks its action. Kind 0 makes sure
 * camera and storage permissions are granted and then offers a dialog to pick or take a photo. Any
 * other kind flips the readyToSubmit flag and refreshes the screen.
 */
package listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import pub.devrel.easypermissions.EasyPermissions;
import util.Checks;

public final class PhotoButtonClickListener implements View.OnClickListener {
    /**
     * 0 selects the photo flow, and any other value selects the readyToSubmit toggle.
     */
    public final int kind;
    public final CreateAccountActivity activity;

    public PhotoButtonClickListener(CreateAccountActivity createAccountActivity, int i) {
        this.kind = i;
        this.activity = createAccountActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CreateAccountActivity createAccountActivity = this.activity;
                int i = CreateAccountActivity.DEFAULT_INDEX;
                Checks.checkNotNullParameter(createAccountActivity, "this$0");
                ArrayList arrayListOf = CollectionsKt.arrayListOf("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
                boolean hasPermission = EasyPermissions.hasPermissions(createAccountActivity, (String) arrayListOf.get(0));
                boolean hasPermission2 = EasyPermissions.hasPermissions(createAccountActivity, (String) arrayListOf.get(1));
                // If either permission is missing, both are requested together with the activity's
                // request code and the click ends there, so the dialog opens only on a later click
                // once both are granted.
                if (!hasPermission || !hasPermission2) {
                    EasyPermissions.requestPermissions(createAccountActivity, createAccountActivity.getString(R.string.rationale_camera), createAccountActivity.permissionRequestCode, (String) arrayListOf.get(0), (String) arrayListOf.get(1));
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(createAccountActivity);
                builder.setTitle(createAccountActivity.getString(R.string.select_action));
                // Item 0 (select_photo_camera) and item 1 (captura_photo_camera) go to
                // PhotoDialogClickListener kind 0, which maps 0 to the gallery picker and 1 to the
                // camera.
                builder.setItems(new String[]{createAccountActivity.getString(R.string.select_photo_camera), createAccountActivity.getString(R.string.captura_photo_camera)}, new PhotoDialogClickListener(createAccountActivity, 0));
                builder.show();
                return;
            default:
                CreateAccountActivity createAccountActivity2 = this.activity;
                int i2 = CreateAccountActivity.DEFAULT_INDEX;
                Checks.checkNotNullParameter(createAccountActivity2, "this$0");
                // Flips the flag that ActionClickListener checks before it submits, then calls
                // onRefresh.
                createAccountActivity2.setReadyToSubmit(!createAccountActivity2.getReadyToSubmit());
                createAccountActivity2.onRefresh();
                return;
        }
    }
}
