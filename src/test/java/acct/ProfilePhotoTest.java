/*
 * Goes from a logged-in main screen to the profile page and drives two of its actions in order:
 * phone validation, then photo upload. The validation dialog is cancelled once, leaving no SMS
 * marked as sent, and is then confirmed; the code dialog that follows is closed with its positive
 * button. Clicking the photo must start a chooser intent. The picked file is then fed back through
 * onActivityResult, after which the account's picture must equal that file's bytes in Base64
 * without line breaks.
 */
package acct;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.State;
import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import deleteaccount.ProfileFragment;
import testutil.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The profile page's phone validation and photo: the validation link's dialog asks for the SMS code
 * (ws18) only when confirmed and then leaves the photo to the picker, whose picture the server keeps (ws19).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhotoTest {

    @Test
    public void phoneValidationThenPickedPhotoReachTheServer() throws Exception {
        State.Account account = AppStart.state().createAccount("Lia Prado", "27988880011", "lia@example.com", "segredo11");
        AppStart.loggedIn(account);
        MainActivity main = AppStart.follow(AppStart.startSplash(), MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_renvavex);
        AppStart.idle(Duration.ofSeconds(1));
        main.findViewById(R.id.ll_perfil).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        // The fragment is found by tag, so the cast and the later onActivityResult call fail if
        // the page is added under another tag.
        ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().findFragmentByTag("ProfileFragment");

        profile.requireView().findViewById(R.id.tv_validate_phone).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Deseja validar seu celular? Enviaremos um código por SMS.",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        assertFalse("cancelled: no SMS", account.smsValidationSent);

        profile.requireView().findViewById(R.id.tv_validate_phone).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        assertTrue(account.smsValidationSent);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the photo now opens the picker; the picked picture goes to the server
        profile.requireView().findViewById(R.id.profile_image).performClick();
        // Robolectric only records the chooser intent and no picker runs, so the result is
        // supplied by hand below.
        Intent picker = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        File picked = new File(main.getFilesDir(), "picked.png");
        // The bytes start with the four leading bytes of the PNG signature followed by three more;
        // only these raw bytes are compared with what the server keeps.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // PICK_IMAGE with RESULT_OK is the request and result pair the fragment handles, and the
        // file URI in the intent's data is the reply it reads.
        profile.onActivityResult(ProfileFragment.PICK_IMAGE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppStart.idle(Duration.ofSeconds(1));
        // NO_WRAP gives an encoding with no line breaks; with DEFAULT the expected string would
        // end in a newline and would not match.
        assertEquals(Base64.encodeToString(Files.readAllBytes(picked.toPath()), Base64.NO_WRAP), account.picture);
    }
}
