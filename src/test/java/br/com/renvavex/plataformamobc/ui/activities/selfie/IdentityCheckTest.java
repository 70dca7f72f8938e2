package br.com.renvavex.plataformamobc.ui.activities.selfie;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorlemex.documentdetector.output.DocumentDetectorResult;
import com.dorlemex.passivefaceliveness.output.PassiveFaceLivenessResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.model2.ErrorMessage;
import backend.State;
import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import errors.PermissionError;
import results.ImageData;
import testutil.AppStart;
import userrequest.UserIdentityParams;
import userrequest.UserVerificationParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The identity check's screens (the invitation, then the steps screen) follow the user's caf layout; a
 * failed document capture keeps the first step, the capture and the selfie results move the steps on, and
 * the images sent (ws65) are recorded by the server while the outcome goes back to the invitation, which
 * shows it. The clicks between the screens go through the lead's dispatchers (ClickHandler case 14, the
 * steps' next button, listeners2.ClickDispatcher case 13), so the test does what they do.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityCheckTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Dialog shownWith(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView text = d.findViewById(android.R.id.message);
            if (d.isShowing() && text != null && text.getText().toString().contains(message)) return d;
        }
        throw new AssertionError("no dialog showing: " + message);
    }

    @Test
    public void capturesMoveTheStepsAndTheImagesReachTheServer() {
        State.Account account = AppStart.state().createAccount("Carla Mendes", "27988880007", "carla@example.com", "segredo7");
        AppStart.loggedIn(account);
        MainActivity main = AppStart.follow(AppStart.startSplash(), MainActivity.class);
        // Android starts the manifest's providers with the app (Picasso's gives it its context); Robolectric on first use.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);

        // opened as the QR release and the pass purchase open it (request 111)
        SelfieActivity invitation = Robolectric.buildActivity(SelfieActivity.class, new Intent(main, SelfieActivity.class)).setup().get();
        assertEquals("Verificação de identidade", text(invitation, R.id.tv_header_title));
        assertEquals("Verificar agora", text(invitation, R.id.bt_resume_regularize_now));

        DorleMexActivity steps = Robolectric.buildActivity(DorleMexActivity.class, new Intent(invitation, DorleMexActivity.class))
                .setup().windowFocusChanged(true).get();
        assertEquals("Fotografe seu documento", text(steps, R.id.tv_take_photos));
        assertEquals("Começar", text(steps, R.id.bt_next));

        // the detector's failure (e.g. the camera refused) keeps the first step
        steps.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("DocumentDetectorResult",
                new DocumentDetectorResult(new PermissionError("android.permission.CAMERA"))));
        assertEquals(0, steps.getCurrentStep());
        assertEquals("Começar", text(steps, R.id.bt_next));

        ImageData front = new ImageData("/tmp/cnh.jpg", "https://uploads/cnh.jpg", "cnh_full");
        steps.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("DocumentDetectorResult",
                new DocumentDetectorResult(new ImageData[]{front})));
        assertEquals(1, steps.getCurrentStep());
        assertEquals("Documento fotografado", text(steps, R.id.tv_take_photos));
        assertEquals("Tirar selfie", text(steps, R.id.bt_next));

        steps.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("PassiveFaceLivenessResult",
                new PassiveFaceLivenessResult("/tmp/selfie.jpg", "https://uploads/selfie.jpg", "signed", "t1")));
        assertEquals(2, steps.getCurrentStep());
        assertEquals("Selfie registrada", text(steps, R.id.tv_take_selfie));
        assertEquals("Enviar", text(steps, R.id.bt_next));

        String globalId = steps.appPreferenceHelper.getUser().getGlobalId();
        // a send without the selfie is refused: the error shows and the screen stays
        steps.presenter.checkoutCard(new UserVerificationParams(account.accessToken, globalId, "", front.imageUrl, ""));
        AppStart.idle(Duration.ofSeconds(1));
        shownWith("Informe a selfie.").dismiss();
        assertFalse(steps.isFinishing());
        assertTrue(account.identityImages.isEmpty());

        steps.presenter.checkoutCard(new UserVerificationParams(account.accessToken, globalId,
                "https://uploads/selfie.jpg", front.imageUrl, ""));
        AppStart.idle(Duration.ofSeconds(1));
        assertEquals("https://uploads/selfie.jpg", account.identityImages.get("selfie"));
        assertEquals("https://uploads/cnh.jpg", account.identityImages.get("frontImage"));
        assertTrue(steps.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(steps).getResultCode());

        // back on the invitation (request 112), the server's outcome shows and its OK closes the screen
        ErrorMessage outcome = shadowOf(steps).getResultIntent().getParcelableExtra("error");
        invitation.onActivityResult(112, Activity.RESULT_OK, shadowOf(steps).getResultIntent());
        AppStart.idle(Duration.ofSeconds(1));
        AlertDialog shown = (AlertDialog) shownWith(outcome.getMessage().getUserMessage());
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        assertTrue(invitation.isFinishing());
    }

    @Test
    public void withoutADocumentTheServersStatusScreenOpens() {
        State.Account account = AppStart.state().createAccount("Rui Alves", "27988880008", "rui@example.com", "segredo8");
        AppStart.loggedIn(account);
        MainActivity main = AppStart.follow(AppStart.startSplash(), MainActivity.class);
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        DorleMexActivity steps = Robolectric.buildActivity(DorleMexActivity.class, new Intent(main, DorleMexActivity.class)).setup().get();

        // the choose-document screen's "no document" link (ClickDispatcher case 19, the lead's) sends ws68
        steps.presenter.sendIdentity(new UserIdentityParams(account.accessToken, steps.appPreferenceHelper.getUser().getGlobalId()));
        AppStart.idle(Duration.ofSeconds(1));
        assertEquals("NO_DOCUMENT", account.identityStatus);
        Intent next = shadowOf(steps).getNextStartedActivity();
        assertEquals(NoDocumentActivity.class.getName(), next.getComponent().getClassName());
        NoDocumentActivity status = Robolectric.buildActivity(NoDocumentActivity.class, next).setup().get();
        assertEquals("Sem documento", text(status, R.id.tv_header_title));
    }
}
