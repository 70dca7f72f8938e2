package br.com.renvavex.plataformamobc.ui.activities.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.TextView;

import androidx.camera.core.h_2;

import com.dorlemex.passivefaceliveness.PassiveFaceLivenessActivity;
import com.dorlemex.documentdetector.output.DocumentDetectorResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import app.map.MapsFragment;
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity;
import results.ImageData;
import backend.State;
import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import testutil.AppStart;

/**
 * Selfie: a user the server asks for the identity check is sent from the bike unlock to the check's steps; their
 * selfie step opens the liveness screen with the user's caf token, which checks the token with the stand-in and takes
 * the picture once a face is held before the camera; the picture is uploaded and judged by the stand-in (ActionRunnable's
 * liveness check): a flat face is refused and the capture starts again, a live one ends the screen with the selfie,
 * which moves the steps on, and the last step sends the pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfieCheckTest {

    /** A face in front of the camera: a light oval with two dark eyes on a dark wall; textured like skin or flat like a print. */
    private static Bitmap face(boolean skin) {
        Bitmap scene = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        scene.eraseColor(Color.rgb(40, 40, 50));
        Canvas canvas = new Canvas(scene);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(220, 180, 150));
        canvas.drawOval(90, 150, 270, 490, paint);
        if (skin) {
            Random grain = new Random(7);
            for (int y = 170; y < 470; y += 2) for (int x = 110; x < 250; x += 2) {
                int v = 190 + grain.nextInt(50);
                paint.setColor(Color.rgb(v, v - 40, v - 70));
                canvas.drawRect(x, y, x + 2, y + 2, paint);
            }
        }
        paint.setColor(Color.rgb(20, 20, 20));
        canvas.drawCircle(150, 280, 12, paint);
        canvas.drawCircle(210, 280, 12, paint);
        return scene;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) { // the face's hold is counted on the wall clock
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aLiveSelfieIsJudgedByTheServerAndSentWithTheDocument() throws Exception {
        State.Account account = AppStart.state().createAccount("Bia Rosto", "27988880041", "bia@rosto.com", "segredo41");
        account.identityRequired = true;
        AppStart.state().addPass(account, "BIKE_DAY");
        AppStart.loggedIn(account);
        MainActivity main = AppStart.follow(AppStart.startSplash(), MainActivity.class);
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("sdk.server.url", AppStart.server().url());

        // the pass card's QR unlock refreshes the user, whom the server asks for the identity check
        MapsFragment map = (MapsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        map.vehiclePager.getChildAt(0).findViewById(R.id.tv_unlock_ticket).performClick();
        QrCodeActivity scanner = AppStart.follow(main, QrCodeActivity.class);
        SelfieActivity invitation = AppStart.follow(scanner, SelfieActivity.class);
        invitation.findViewById(R.id.bt_resume_regularize_now).performClick();
        DorleMexActivity steps = AppStart.follow(invitation, DorleMexActivity.class);
        // the document step's result (DocumentCaptureTest takes it through the detector)
        ImageData front = new ImageData("/tmp/cnh.jpg", "https://uploads/cnh.jpg", "cnh_full");
        steps.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("DocumentDetectorResult",
                new DocumentDetectorResult(new ImageData[]{front})));

        // "Tirar selfie": the liveness screen with the user's caf token checks it, then watches the camera
        steps.findViewById(R.id.bt_next).performClick();
        Intent started = shadowOf(steps).getNextStartedActivity();
        PassiveFaceLivenessActivity liveness = Robolectric.buildActivity(PassiveFaceLivenessActivity.class, started).setup().get();
        waitFor(() -> liveness.controller.state == 2);

        // a print held up to the camera: photographed, judged not alive, the capture starts again
        h_2.scene = face(false);
        waitFor(() -> !account.livenessChecks.isEmpty());
        assertFalse(account.livenessChecks.get(0).alive);
        h_2.scene = face(true);
        waitFor(liveness::isFinishing);
        h_2.scene = null;
        State.LivenessCheck check = account.livenessChecks.get(account.livenessChecks.size() - 1);
        assertTrue(check.alive);
        assertTrue(check.eyesScore >= 0.5);
        assertTrue(AppStart.state().uploaded(check.imageUrl).length > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(liveness).getResultCode());
        shadowOf(steps).receiveResult(started, Activity.RESULT_OK, shadowOf(liveness).getResultIntent());
        assertEquals(2, steps.getCurrentStep());
        assertEquals("Selfie registrada", ((TextView) steps.findViewById(R.id.tv_take_selfie)).getText().toString());

        // "Enviar": the selfie and the document reach the server, the steps end
        steps.findViewById(R.id.bt_next).performClick();
        AppStart.idle(Duration.ofSeconds(1));
        assertEquals(check.imageUrl, account.identityImages.get("selfie"));
        assertEquals("https://uploads/cnh.jpg", account.identityImages.get("frontImage"));
        assertTrue(steps.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(steps).getResultCode());
    }
}
