package br.com.renvavex.plataformamobc.ui.activities.selfie;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.h_2;
import androidx.fragment.app.Fragment;

import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.dorlemex.documentdetector.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.bindings.CameraOverlayBinding;
import app.valvono.config.CaptureSettings2;
import app.valvono.config.DocumentType;
import backend.State;
import br.com.renvavex.bikevitoria.R;
import results.ImageResult;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import document.ChooseDocumentFragment;
import testutil.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Document side: on the identity check's steps the document choice opens the document detector with the
 * chosen document's steps (ClickHandler2 case 20); the detector shows the step, takes the picture through the
 * stand-in camera, uploads it to the stand-in, which rates it, opens it in the preview, and the accepted photo
 * goes back to the identity check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentCaptureTest {

    private DorleMexActivity steps;
    private org.robolectric.shadows.ShadowActivity.IntentForResult started;

    /** The detector as the identity check's document choice opens it (CNH), its SDK server at sdkServer, at its hand-taken stage. */
    private DocumentDetectorActivity openDetector(String phone, String sdkServer) {
        State.Account account = AppStart.state().createAccount("Lia Souza", phone, phone + "@example.com", "segredo11");
        AppStart.loggedIn(account);
        MainActivity main = AppStart.follow(AppStart.startSplash(), MainActivity.class);
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        steps = Robolectric.buildActivity(DorleMexActivity.class, new Intent(main, DorleMexActivity.class))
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
        started = shadowOf(steps).getNextStartedActivityForResult();
        assertEquals(DocumentDetectorActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(steps.getDocumentRequestCode(), started.requestCode);
        CaptureSettings2 settings = (CaptureSettings2) started.intent.getSerializableExtra("DocumentDetector");
        assertEquals(1, settings.getDocumentSteps().length);
        assertEquals(DocumentType.CNH_FULL, settings.getDocumentSteps()[0].getDocument());

        // the detector as the app starts it, camera allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("sdk.server.url", sdkServer);
        DocumentDetectorActivity detector = Robolectric.buildActivity(DocumentDetectorActivity.class, started.intent).setup().get();
        AppStart.idle(Duration.ofSeconds(1));
        // the step popup shows the document to photograph; its OK starts the step
        assertTrue(detector.alertDialog.isShowing());
        assertEquals("CNH aberta", ((TextView) detector.alertDialog.findViewById(R.id.tvDocumentTitle)).getText().toString());
        detector.alertDialog.findViewById(R.id.bOK).performClick();
        assertFalse(detector.alertDialog.isShowing());
        assertTrue(AppStart.texts(detector).contains("CNH aberta"));
        // the two automatic stages run out (800 s, 600 s); the third takes the picture by hand
        AppStart.idle(Duration.ofSeconds(1401));
        assertEquals(2, detector.detectorController.attemptIndex);
        return detector;
    }

    private static View shutter(DocumentDetectorActivity detector) {
        return ((CameraOverlayBinding) ((ViewGroup) detector.findViewById(android.R.id.content)).getChildAt(0).getTag(R.id.dataBinding)).mboundView6;
    }

    @Test
    public void theChosenDocumentIsPhotographedPreviewedAndHandedBack() throws Exception {
        DocumentDetectorActivity detector = openDetector("27988880011", AppStart.server().url());
        View shutter = shutter(detector);

        // nothing in front of the camera: the stand-in rates the plain frame below the quality asked, and the step starts over
        shutter.performClick();
        for (int i = 0; i < 400 && !"Imagem sem qualidade".equals(detector.viewModel.name.getValue()); i++) Thread.sleep(25);
        AppStart.idle(Duration.ofMillis(100));
        assertTrue(AppStart.texts(detector).contains("Imagem sem qualidade"));
        AppStart.idle(Duration.ofSeconds(3));
        assertFalse(AppStart.texts(detector).contains("Imagem sem qualidade"));

        // an open CNH on a table: uploaded to the stand-in, checked there and opened in the preview
        Bitmap card = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.DKGRAY);
        Canvas table = new Canvas(card);
        Paint ink = new Paint();
        table.drawRect(120, 120, 360, 520, ink);
        ink.setColor(Color.WHITE);
        for (int y = 124; y < 516; y += 4) table.drawRect(130, y, 350, y + 2, ink);
        h_2.scene = card;
        shutter.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult preview = null;
        for (int i = 0; i < 400 && (preview == null || !String.valueOf(preview.intent.getComponent()).contains("PreviewActivity")); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            preview = shadowOf(detector).getNextStartedActivityForResult();
        }
        h_2.scene = null;
        assertEquals(PreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        PreviewActivity accepted = Robolectric.buildActivity(PreviewActivity.class, preview.intent).setup().get();
        assertEquals("Ficou bom?", ((TextView) accepted.findViewById(R.id.tvTitle)).getText().toString());
        assertNotNull(((ImageView) accepted.findViewById(R.id.photoImageView)).getDrawable());
        accepted.findViewById(R.id.acceptButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(accepted).getResultCode());

        // the accepted photo ends the only step: the detector hands its link back to the identity check
        shadowOf(detector).receiveResult(preview.intent, shadowOf(accepted).getResultCode(), shadowOf(accepted).getResultIntent());
        AppStart.idle(Duration.ofSeconds(1));
        assertTrue(detector.isFinishing());
        Intent back = shadowOf(detector).getResultIntent();
        ImageResult result = (ImageResult) back.getSerializableExtra("DocumentDetectorResult");
        assertNotNull(AppStart.state().uploaded(result.getCaptures()[0].imageUrl));
        shadowOf(steps).receiveResult(started.intent, shadowOf(detector).getResultCode(), back);
        assertEquals(1, steps.getCurrentStep());
    }

    @Test
    public void anUploadThatCannotReachTheServerIsShownAndTheStepStartsOver() throws Exception {
        backend.StubServer gone = new backend.StubServer();
        String unreachable = gone.start();
        gone.stop();
        DocumentDetectorActivity detector = openDetector("27988880012", unreachable);
        shutter(detector).performClick();
        for (int i = 0; i < 400 && !"Não foi possível enviar a imagem".equals(detector.viewModel.name.getValue()); i++) Thread.sleep(25);
        AppStart.idle(Duration.ofMillis(100));
        assertTrue(AppStart.texts(detector).contains("Não foi possível enviar a imagem"));
        AppStart.idle(Duration.ofSeconds(3));
        assertFalse(AppStart.texts(detector).contains("Não foi possível enviar a imagem"));
    }
}
