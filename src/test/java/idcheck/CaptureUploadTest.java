/*
 * Tests the identity check's two upload paths with a camera JPEG made by photo(). Documents go
 * through ImageUploader with an ApiClient<UploadApi>. Selfies go through ImageUploadTask with one
 * ApiHolder for links and another for storage. Each upload returns a link, and
 * AppStart.state().uploaded(link) gives back the bytes the server kept, which the tests decode or
 * compare with the file. GraphicsMode NATIVE makes Bitmap compress and decode real pixels, which
 * the width check on the stored image depends on.
 */
package idcheck;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.apache.commons.imaging.Imaging;
import org.apache.commons.imaging.formats.jpeg.JpegImageMetadata;
import org.apache.commons.imaging.formats.jpeg.exif.ExifRewriter;
import org.apache.commons.imaging.formats.tiff.constants.TiffTagConstants;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import api.ApiClient;
import api.ApiHolder;
import api2.LivenessApi;
import app.config.LivenessConfig;
import app.upload.ImageUploader;
import capture.ImageUploadTask;
import service.UploadApi;
import testutil.AppStart;

/**
 * The identity check's uploads, called as the SDKs call them (DocumentCaptureController.handleCapture for a document,
 * the liveness session's upload step for a selfie): each fetches a link for the mobile token and PUTs
 * the capture there on the stand-in, which keeps it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureUploadTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A 1600x1200 camera JPEG whose EXIF says it was taken rotated (orientation 6). */
    private File photo() throws Exception {
        // A landscape 1600x1200 bitmap filled with one colour. Its pixels stay landscape and only
        // the tag added below records the orientation.
        Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream(), withExif = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        TiffOutputSet exif = new TiffOutputSet();
        exif.getOrCreateRootDirectory().add(TiffTagConstants.TIFF_TAG_ORIENTATION, (short) 6);
        // updateExifMetadataLossless keeps the compressed image data as it is and only inserts the
        // EXIF block, so the pixels are not encoded again.
        new ExifRewriter().updateExifMetadataLossless(jpeg.toByteArray(), withExif, exif);
        File file = new File(context.getFilesDir(), "capture.jpg");
        Files.write(file.toPath(), withExif.toByteArray());
        return file;
    }

    @Test
    public void documentIsDownsizedKeepingItsExifAndAPdfGoesAsItIs() throws Exception {
        File photo = photo();
        ApiClient<UploadApi> links = new ApiClient<>(UploadApi.class, AppStart.server().url(), 10, context,
                (app.valvono.config.ProxySettings) null, true);

        // With the arguments given here, the stored JPEG must come back 800 pixels wide, half of
        // 1600. The orientation tag must also survive that re-encoding.
        String link = ImageUploader.uploadImage(photo.getPath(), 80, 10, context, links, "mobile-token", "30d", null);
        byte[] stored = AppStart.state().uploaded(link);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(stored, 0, stored.length, size);
        assertEquals(800, size.outWidth);
        JpegImageMetadata metadata = (JpegImageMetadata) Imaging.getMetadata(stored);
        assertEquals(6, metadata.findEXIFValue(TiffTagConstants.TIFF_TAG_ORIENTATION).getIntValue());

        // uploadFile must store the file's bytes unchanged, compared byte for byte with the file
        // on disk.
        String pdfLink = ImageUploader.uploadFile(photo.getPath(), 10, context, links, "mobile-token", "30d", null);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), AppStart.state().uploaded(pdfLink));

        // without the mobile token the server refuses the link, and its message is the failure
        try {
            // With an empty mobile token the server refuses the link. The failure reaches the
            // caller as an ExecutionException whose cause carries the server's message.
            ImageUploader.uploadImage(photo.getPath(), 80, 10, context, links, "", "30d", null);
            fail();
        } catch (ExecutionException e) {
            assertEquals("Token de acesso inválido.", e.getCause().getMessage());
        }
    }

    @Test
    public void selfieIsPutToItsLinkAndTheLinkComesBack() throws Exception {
        File photo = photo();
        LivenessConfig config = new LivenessConfig(new LivenessConfig.LivenessConfigBuilder("mobile-token"));
        ApiHolder<LivenessApi> links = new ApiHolder<>(LivenessApi.class, AppStart.server().url(), 10, context, null, true);
        // The bytes are found on the test server although this holder's base URL points elsewhere.
        // That shows the task puts the photo at the link it fetched.
        ApiHolder<api2.UploadApi> storage = new ApiHolder<>(api2.UploadApi.class, "https://www.google.com/", 10, context, null, false);

        FutureTask<String> upload = new FutureTask<>(new ImageUploadTask(links, config, "30d", photo.getPath(), storage));
        // run() executes the task on the test thread. get() then returns its result at once, or
        // rethrows its failure wrapped in an ExecutionException.
        upload.run();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), AppStart.state().uploaded(upload.get()));
    }
}
