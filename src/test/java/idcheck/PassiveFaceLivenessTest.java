/*
 * Runs PassiveFaceLivenessActivity under Robolectric with the LivenessConfig its caller puts under
 * "PassiveFaceLiveness". A refused camera finishes the activity with RESULT_OK and a result
 * holding a PermissionDenied. A granted camera builds the LivenessSession exposed as controller
 * and binds the camera. The later tests drive that session directly: failure handling and its
 * delayed retry, then, with a real account token, the states reached while the test sets a drawn
 * bitmap into h_2.scene. After setup each test idles the main looper so that posted work runs
 * before it checks anything.
 */
package idcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.camera.core.h_2;
import androidx.camera.core.l_2;
import androidx.camera.lifecycle.d_2;
import org.robolectric.RuntimeEnvironment;

import com.dorlemex.passivefaceliveness.PassiveFaceLivenessActivity;
import com.dorlemex.passivefaceliveness.output.PassiveFaceLivenessResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.config.LivenessConfig;
import app.liveness.LivenessSession;
import java.time.Duration;
import br.com.renvavex.bikevitoria.R;
import failure.PermissionDenied;
import result.FaceCheckResult;
import testutil.AppStart;

/**
 * Selfie side: the liveness screen as its caller opens it (settings under "PassiveFaceLiveness",
 * request code 2 in DorleMexActivity), with the camera refused and granted; once the SDK server accepts the
 * token, each camera frame is checked for the face (DispatchingCallback's analyzer, the face detector,
 * FaceCallbackDispatcher) and a face held in the frame is photographed.
 */
@RunWith(RobolectricTestRunner.class)
public class PassiveFaceLivenessTest {

    /**
     * Settings built from the mobile token alone, put under the extra key the activity reads.
     */
    private static Intent caller() {
        LivenessConfig settings = new LivenessConfig(new LivenessConfig.LivenessConfigBuilder("mobile-token"));
        return new Intent(RuntimeEnvironment.getApplication(), PassiveFaceLivenessActivity.class)
                .putExtra("PassiveFaceLiveness", settings);
    }

    @Test
    public void refusedCameraEndsWithThePermissionFailure() {
        PassiveFaceLivenessActivity screen = Robolectric.buildActivity(PassiveFaceLivenessActivity.class, caller()).setup().get();
        // The camera request is made during setup. Its request code must be 2323, which the test
        // sends back below.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(2323, asked.requestCode);

        // Robolectric does not answer permission requests, so the denial is delivered by hand.
        // idle then runs the work the handler posts.
        screen.onRequestPermissionsResult(2323, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        // The refusal ends with RESULT_OK, and the failure is carried inside the result extra.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        PassiveFaceLivenessResult result = (PassiveFaceLivenessResult) shadowOf(screen).getResultIntent().getSerializableExtra("PassiveFaceLivenessResult");
        assertFalse(result.c());
        assertEquals(Manifest.permission.CAMERA, ((PermissionDenied) result.b()).permission);
    }

    @Test
    public void grantedCameraShowsTheCaptureScreenAndItsCloseButtonEndsWithoutResult() {
        // The permission is granted before the activity is built, so setup finds it already held.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PassiveFaceLivenessActivity screen = Robolectric.buildActivity(PassiveFaceLivenessActivity.class, caller()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(screen.controller);
        // The binding shows the view model: the security status text, the mask of the settings.
        assertEquals(screen.getString(R.string.security_message_caf), ((TextView) screen.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.maskImageView).getVisibility());
        // The camera is bound on the front lens with its picture and video use cases.
        d_2 provider;
        try {
            // cameraProvider is a future. Its get() can throw checked exceptions, which become a
            // test failure here.
            provider = (d_2) screen.controller.cameraController.cameraProvider.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        assertTrue(provider.isBound(screen.controller.cameraController.imageCapture));
        assertEquals(0, provider.selector.select());

        screen.findViewById(R.id.closeImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        // The close button ends the screen with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void failedAutomaticCaptureShowsTheErrorThenCapturesAgain() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LivenessConfig.LivenessConfigBuilder builder = new LivenessConfig.LivenessConfigBuilder("mobile-token");
        // Sets useGoogleServicesVersion before the config is built; this is the only difference
        // from caller().
        builder.useGoogleServicesVersion = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassiveFaceLivenessActivity.class)
                .putExtra("PassiveFaceLiveness", new LivenessConfig(builder));
        PassiveFaceLivenessActivity screen = Robolectric.buildActivity(PassiveFaceLivenessActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LivenessSession session = screen.controller;
        session.imageCapture = new l_2(null, 0); // the frame the face analysis holds

        // handleFailure must close the held frame at once without setting state 2. State 2 appears
        // only after the main looper advances by 2.5 s, so the retry is posted with a delay.
        session.handleFailure("Rosto fora da moldura");
        assertTrue(session.imageCapture.isClosed());
        assertFalse(session.state == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        assertEquals(2, session.state);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the frames are drawn from the scene
    public void aFaceHeldBeforeTheCameraIsPhotographed() throws InterruptedException {
        // The SDK server URL is set as a system property before the activity is built.
        System.setProperty("sdk.server.url", AppStart.server().url());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        backend.State.Account account = AppStart.state().createAccount("Caio Face", "27988880042", "caio@face.com", "segredo42");
        LivenessConfig.LivenessConfigBuilder builder = new LivenessConfig.LivenessConfigBuilder(account.accessToken);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassiveFaceLivenessActivity.class)
                .putExtra("PassiveFaceLiveness", new LivenessConfig(builder));
        // The mobile token is the new account's access token, so the server's token check can
        // accept it.
        PassiveFaceLivenessActivity screen = Robolectric.buildActivity(PassiveFaceLivenessActivity.class, intent).setup().get();
        LivenessSession session = screen.controller;
        // the camera bound, the session checks its token with the SDK server (RunnableTask 12)
        for (int i = 0; i < 200 && session.state != 2; i++) {
            // The token check does not finish on the looper alone, so the loop sleeps in real time
            // and idles the looper. It tries up to 200 × 25 ms = 5 s for state 2.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, session.state);

        // nothing before the camera: no face in the frames
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // With no scene set, half a second of looper time must leave the check result at
        // FACE_NOT_FOUND.
        assertEquals(FaceCheckResult.FACE_NOT_FOUND, session.viewModel.checkResult.getValue());

        // a face: held for the settings' 2 s, then photographed
        Bitmap face = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.LTGRAY);
        Paint skin = new Paint();
        skin.setColor(Color.rgb(120, 80, 60));
        // A skin-coloured oval on a grey 320x240 frame, which the test expects to be taken as a
        // face.
        new Canvas(face).drawOval(100, 50, 220, 190, skin);
        // The field is static, so it keeps this frame until it is set back to null after the
        // photo.
        h_2.scene = face;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Once the face is found, the subtitle shows the config's holdItText message.
        assertEquals(screen.getString(session.config.getMessageSettings().holdItText), session.viewModel.subtitle.getValue());
        for (int i = 0; i < 100 && session.state != 4; i++) { // the hold is counted on the wall clock
            // Each round sleeps 50 ms and advances the looper by 100 ms, for up to 100 rounds.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(4, session.state);
        // The photo path is set after state 4, so it is polled for up to 200 × 25 ms.
        for (int i = 0; i < 200 && session.imagePath == null; i++) Thread.sleep(25);
        h_2.scene = null;
        // The saved photo must have content; a missing or empty file has length 0 and fails here.
        assertTrue(new java.io.File(session.imagePath).length() > 0);
    }
}
