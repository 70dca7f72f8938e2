package br.com.renvavex.plataformamobc.ui.activities.selfie;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.core.h_2;
import androidx.fragment.app.Fragment;

import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.dorlemex.documentdetector.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import app.valvono.config.CaptureSettings2;
import app.valvono.config.DocumentType;
import backend.State;
import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import document.ChooseDocumentFragment;
import testutil.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J41, document side: on the identity check's steps the document choice opens the document detector with the
 * chosen document's steps (ClickHandler2 case 20); the detector's preview (opened as its openPreview does, on
 * the stand-in camera's frame) shows the photo, and its buttons hand the photo back or ask for another.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentCaptureTest {

    @Test
    public void theChosenDocumentOpensTheDetectorAndThePreviewHandsThePhotoBack() throws Exception {
        State.Account account = AppStart.state().createAccount("Lia Souza", "27988880011", "lia@example.com", "segredo11");
        AppStart.loggedIn(account);
        MainActivity main = AppStart.follow(AppStart.startSplash(), MainActivity.class);
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        DorleMexActivity steps = Robolectric.buildActivity(DorleMexActivity.class, new Intent(main, DorleMexActivity.class))
                .setup().windowFocusChanged(true).get();

        // the steps' "Começar" opens the document choice
        steps.findViewById(R.id.bt_next).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        ChooseDocumentFragment choice = null;
        for (Fragment f : steps.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChooseDocumentFragment) choice = (ChooseDocumentFragment) f;
        }
        assertNotNull(choice);
        // nothing chosen yet: the next button stays off
        assertFalse(choice.requireView().findViewById(R.id.bt_next).isEnabled());
        while (shadowOf(steps).getNextStartedActivity() != null) ; // the steps' permission request

        choice.requireView().findViewById(R.id.mcv_cnh).performClick();
        choice.requireView().findViewById(R.id.bt_next).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(steps).getNextStartedActivityForResult();
        assertEquals(DocumentDetectorActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(steps.getDocumentRequestCode(), started.requestCode);
        CaptureSettings2 settings = (CaptureSettings2) started.intent.getSerializableExtra("DocumentDetector");
        assertEquals(1, settings.getDocumentSteps().length);
        assertEquals(DocumentType.CNH_FULL, settings.getDocumentSteps()[0].getDocument());

        // the stand-in camera's picture, saved where the detector saves a step's photo
        File photo = new File(steps.getFilesDir(), steps.getString(R.string.document_caf) + "0.jpg");
        new h_2(480, 640).H(new h_2.n_2(photo), Runnable::run, new h_2.m_2() {
            public void a() {}
            public void b(camera.CaptureException error) { throw new AssertionError(error); }
        });
        Intent preview = new Intent(steps, PreviewActivity.class).putExtra("path", photo.getAbsolutePath())
                .putExtra("previewSettings", settings.getPreviewSettings()).putExtra("theme", settings.getStyleId());

        PreviewActivity accepted = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        assertEquals("Ficou bom?", ((TextView) accepted.findViewById(R.id.tvTitle)).getText().toString());
        assertNotNull(((ImageView) accepted.findViewById(R.id.photoImageView)).getDrawable());
        accepted.findViewById(R.id.acceptButton).performClick();
        assertTrue(accepted.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(accepted).getResultCode());

        // a second look: "Tirar outra" sends the detector back to the camera
        PreviewActivity retried = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        assertEquals("Tirar outra", ((TextView) retried.findViewById(R.id.tvTryAgain)).getText().toString());
        retried.findViewById(R.id.tvTryAgain).performClick();
        assertTrue(retried.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(retried).getResultCode());
    }
}
