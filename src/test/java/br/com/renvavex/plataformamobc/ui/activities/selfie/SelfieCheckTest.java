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
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.h_2;

import com.dorlemex.passivefaceliveness.PassiveFaceLivenessActivity;
import com.dorlemex.passivefaceliveness.output.PassiveFaceLivenessResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import app.config.LivenessConfig;
import backend.State;
import br.com.renvavex.bikevitoria.R;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import testutil.AppStart;

/**
 * J41, selfie: the liveness screen, opened on the identity check's steps with the user's caf token, checks the token
 * with the stand-in, offers the capture button; the picture taken is uploaded and judged by the stand-in (ActionRunnable's
 * liveness check): a flat face is refused and the capture offered again, a live one ends the screen with the selfie,
 * which moves the steps on.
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
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aLiveSelfieIsJudgedByTheServerAndMovesTheSteps() throws Exception {
        State.Account account = AppStart.state().createAccount("Bia Rosto", "27988880041", "bia@rosto.com", "segredo41");
        AppStart.loggedIn(account);
        MainActivity main = AppStart.follow(AppStart.startSplash(), MainActivity.class);
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        DorleMexActivity steps = Robolectric.buildActivity(DorleMexActivity.class, new Intent(main, DorleMexActivity.class))
                .setup().windowFocusChanged(true).get();

        // the liveness screen as the steps open it (request 2): the user's caf token, the capture button's mode
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("sdk.server.url", AppStart.server().url());
        LivenessConfig.LivenessConfigBuilder settings = new LivenessConfig.LivenessConfigBuilder(steps.getSessionId());
        settings.useGoogleServicesVersion = false;
        settings.enableSound = false;
        PassiveFaceLivenessActivity liveness = Robolectric.buildActivity(PassiveFaceLivenessActivity.class,
                new Intent(steps, PassiveFaceLivenessActivity.class).putExtra("PassiveFaceLiveness", new LivenessConfig(settings))).setup().get();
        View capture = liveness.findViewById(R.id.captureButton);
        waitFor(() -> capture.getVisibility() == View.VISIBLE && liveness.controller.state == 3);

        // a print held up to the camera: not alive, the error shows, then the capture is offered again
        h_2.scene = face(false);
        capture.performClick();
        waitFor(() -> "Rosto inválido".equals(((TextView) liveness.findViewById(R.id.tvSubTitle)).getText().toString()));
        assertFalse(account.livenessChecks.get(0).alive);
        AppStart.idle(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, capture.getVisibility());

        h_2.scene = face(true);
        capture.performClick();
        waitFor(liveness::isFinishing);
        h_2.scene = null;
        State.LivenessCheck check = account.livenessChecks.get(1);
        assertTrue(check.alive);
        assertTrue(check.eyesScore >= 0.5);
        Intent back = shadowOf(liveness).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(liveness).getResultCode());
        PassiveFaceLivenessResult result = (PassiveFaceLivenessResult) back.getSerializableExtra("PassiveFaceLivenessResult");
        assertTrue(result.c());
        assertEquals(check.imageUrl, result.imageUrl);
        assertEquals(check.id, result.id);
        assertTrue(AppStart.state().uploaded(check.imageUrl).length > 0);

        steps.onActivityResult(steps.getLIVENESS_REQUEST_CODE(), Activity.RESULT_OK, back);
        assertEquals(2, steps.getCurrentStep());
        assertEquals("Selfie registrada", ((TextView) steps.findViewById(R.id.tv_take_selfie)).getText().toString());
    }
}
