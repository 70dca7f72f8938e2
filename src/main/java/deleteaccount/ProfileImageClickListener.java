/*
 * Profile click handler that, for kind 0, shows a confirmation dialog and then refreshes the
 * profile photo; other kinds open the image picker. Kind 0 first copies the stored user's global
 * id into the fragment, then builds a dialog that cannot be closed by touching outside it. It then
 * rebinds the profile image so later taps use a kind 1 listener. Finally it loads the user's
 * photo, stored as Base64 text of a URI, into that view with Picasso.
 */
package deleteaccount;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.util.Base64;
import android.view.View;

import app.camera2.DispatchingCallback;
import app.model2.User2;
import br.com.renvavex.bikevitoria.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.nio.charset.Charset;
import java.util.Objects;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import dialog.AlertDialogHelper;

import app.dialog.ConfirmAction;

import util.Checks;

public final class ProfileImageClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final int kind;

    public ProfileImageClickListener(ProfileFragment profileFragment, int n) {
        this.kind = n;
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 runs the full flow; every other kind goes straight to the image picker.
        switch (this.kind) {
            case 0: {
                ProfileFragment profileFragment = this.fragment;
                int n = ProfileFragment.DEFAULT_INDEX;
                Checks.checkParameterIsNotNull(profileFragment, "this$0");
                User2 user = profileFragment.getAppPreferenceHelper().getUser();
                // The fragment's globalId changes only when both the user and its id are non-null;
                // otherwise it keeps its earlier value.
                if (user != null) {
                    String globalId = user.getGlobalId();
                    if (globalId != null) {
                        profileFragment.globalId = globalId;
                    }
                }
                Context context = profileFragment.getContext();
                // Fragment.getContext returns null once the fragment is detached, so a click
                // arriving then throws instead of building a dialog.
                if (context == null) {
                    throw new IllegalArgumentException("The context cannot be null.");
                }
                String string2 = profileFragment.getString(R.string.valited_title);
                String string3 = profileFragment.getString(R.string.text_dialog_valited_phone);
                String string4 = profileFragment.getString(R.string.text_button_yes);
                String string5 = profileFragment.getString(R.string.cancel);
                ConfirmAction cancelAction = ConfirmAction.INSTANCE;
                // The positive button gets this callback bound to the fragment, and the negative
                // button gets the shared ConfirmAction instance.
                DispatchingCallback confirmAction = new DispatchingCallback(profileFragment, 12);
                AlertDialogHelper.Builder builder = new AlertDialogHelper.Builder(context);
                builder.enableIcon();
                builder.enableTitle();
                builder.setTitle(string2);
                builder.setMessage(Html.fromHtml(string3));
                builder.setPositiveText(string4);
                builder.setNegativeText(string5);
                builder.enablePositiveButton();
                builder.enableNegativeButton();
                builder.setPositiveListener(confirmAction);
                builder.setNegativeListener(cancelAction);
                // The dialog cannot be cancelled and ignores touches outside it, so the user must
                // choose one of the two buttons.
                builder.setCancelable(false);
                builder.setCanceledOnTouchOutside(false);
                builder.show();
                // The view is re-read and stored on the fragment, and its listener is swapped for
                // kind 1, so later taps on the photo open the picker instead of repeating this
                // flow.
                CircleImageView profileImage = (CircleImageView)profileFragment.findViewCached(R.id.profile_image);
                profileFragment.profileImage = profileImage;
                Checks.checkNotNull(profileImage);
                profileImage.setOnClickListener(new ProfileImageClickListener(profileFragment, 1));
                String photo = profileFragment.getUser().getPhoto();
                // A null or empty photo skips loading, leaving the view's current image in place.
                boolean bl = photo == null || photo.length() == 0;
                if (!bl) {
                    Checks.checkExpressionValueIsNotNull(profileFragment.requireContext(), "requireContext()");
                    User2 profileUser = profileFragment.getUser();
                    CircleImageView imageView = (CircleImageView)profileFragment.findViewCached(R.id.profile_image);
                    Checks.checkExpressionValueIsNotNull(imageView, "profile_image");
                    String encodedPhoto = profileUser.getPhoto();
                    byte[] decoded = null;
                    // The photo text is decoded as UTF-8 bytes with Base64 default flags, and the
                    // decoded bytes are read back as UTF-8 text that must form a URI.
                    if (encodedPhoto != null) {
                        Charset charset = Charset.forName("UTF-8");
                        Checks.checkExpressionValueIsNotNull(charset, "forName(charsetName)");
                        decoded = Base64.decode(encodedPhoto.getBytes(charset), 0);
                        Checks.checkExpressionValueIsNotNull(decoded, "decode(base64Str.toByteA\u2026UTF-8\")), Base64.DEFAULT)");
                    }
                    // An empty decode result skips the load, so no request is made with a blank
                    // URI.
                    if (decoded != null && !(decoded.length == 0)) {
                        Charset charset = Charset.forName("UTF-8");
                        Checks.checkExpressionValueIsNotNull(charset, "forName(charsetName)");
                        Uri uri = Uri.parse(new String(decoded, charset));
                        Picasso imageLoader = Picasso.get();
                        Objects.requireNonNull(imageLoader);
                        // Picasso resizes to 300 by 300 and center-crops to fill that square,
                        // shows the broken-image drawable on failure and reports to no callback.
                        RequestCreator request = imageLoader.load(uri);
                        request.noFade();
                        request.centerCrop();
                        request.resize(300, 300);
                        request.error(R.drawable.ic_broken_image_black_24dp);
                        request.into(imageView, null);
                    }
                }
                return;
            }
            default: {
                ProfileFragment profileFragment = this.fragment;
                int n = ProfileFragment.DEFAULT_INDEX;
                Checks.checkParameterIsNotNull(profileFragment, "this$0");
                profileFragment.showImagePickerDialog();
                return;
            }
        }
    }
}
