/*
 * Gets an upload link pair from the server, downsamples the image at filePath toward a 1000 by
 * 1000 target, and recompresses it as JPEG at the given quality. It copies the original EXIF data
 * over when there is any, then sends the bytes to the returned upload URL. Both network calls run
 * synchronously on the calling thread and are timed for analytics. It returns the image link. A
 * failed link request with an error body throws with the server's message, while a failed upload,
 * or a failed link request with no error body, throws InterruptedException.
 */
package app.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import api.StorageApi;
import service.UploadApi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.RequestBody;

import util.Checks;

import network.LatencyImageEvent;
import network.UploadUrlEvent;

import retrofit2.Response;

import app.capture.support.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.Callable;

import org.apache.commons.imaging.formats.tiff.write.TiffOutputSet;

import org.apache.commons.imaging.formats.jpeg.exif.ExifRewriter;

import org.apache.commons.imaging.Imaging;

import org.apache.commons.imaging.formats.jpeg.JpegImageMetadata;

import api.ApiClient;

import model.UploadResult;

import analytics.Analytics;
import tracking.AnalyticsEvent;

public final class CompressUploadTask implements Callable {

    public final ApiClient client;
    public final String fileName;
    public final String uploadPath;
    public final String filePath;
    public final int quality;
    public final ApiClient uploadClient;

    public CompressUploadTask(ApiClient client, String fileName, String uploadPath, String filePath, int quality, ApiClient uploadClient) {
        this.client = client;
        this.fileName = fileName;
        this.uploadPath = uploadPath;
        this.filePath = filePath;
        this.quality = quality;
        this.uploadClient = uploadClient;
    }

    @Override
    public final Object call() throws Exception {

        Response<UploadResult> urlsResponse;
        long urlsStartTime = System.currentTimeMillis();
        long urlsElapsedTime = 0;

        // execute() blocks until the links response arrives, and I/O errors propagate out of call.
        urlsResponse = ((UploadApi) client.service).getUploadLinks(fileName, uploadPath).execute();
        urlsElapsedTime = System.currentTimeMillis() - urlsStartTime;

        if (urlsResponse.isSuccessful() && urlsResponse.body() != null) {

            Analytics.track(AnalyticsEvent.GOT_IMAGE_UPLOAD_LINKS,
                    new UploadUrlEvent(urlsResponse.body().getUploadUrl(), urlsResponse.body().getImageLink(), urlsElapsedTime));

            RequestBody requestBody;
            int imageSizeKb = 0;

            try {

                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                final int REQUIRED_WIDTH = 1000, REQUIRED_HEIGHT = 1000;

                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills options with the image's width and height without
                // allocating pixels; the sample size is derived from those.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                int imageScaleValue = ImageUtils.calculateInSampleSize(options, REQUIRED_WIDTH, REQUIRED_HEIGHT);

                options.inSampleSize = imageScaleValue;
                options.inJustDecodeBounds = false;

                // The second decode loads the image subsampled by inSampleSize, so a large photo
                // is not decoded at full size.
                Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                byte[] imageData = bos.toByteArray();

                // This is the size of the recompressed JPEG in whole kilobytes, rounded down and
                // taken before any EXIF is added: 1536000 bytes gives 1500.
                imageSizeKb = imageData.length / 1024;

                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                // copy the original metadata into the recompressed image
                TiffOutputSet metadata = null;
                // Metadata comes from the original file, because Bitmap.compress writes no EXIF.
                // Without EXIF, the recompressed bytes are sent as they are.
                JpegImageMetadata metaFile = (JpegImageMetadata) Imaging.getMetadata(new File(filePath));
                if (metaFile != null && metaFile.getExif() != null) {
                    metadata = metaFile.getExif().getOutputSet();
                }

                if (metadata != null) {

                    // The old stream is dropped, and a fresh one collects the rewritten JPEG,
                    // which then replaces imageData.
                    bos.flush();
                    bos.close();

                    bos = new ByteArrayOutputStream();

                    new ExifRewriter().updateExifMetadataLossless(imageData, bos, metadata);
                    imageData = bos.toByteArray();
                }

                int length = imageData.length;
                Checks.checkRange(imageData.length, 0, length);
                requestBody = RequestBody.create(imageData, null, 0, length);
            } catch (OutOfMemoryError e) {

                e.printStackTrace();

                File file = new File(filePath);
                requestBody = RequestBody.create(file, null);
            }

            long uploadElapsedTimeB = 0;

            long uploadStartTimeB = System.currentTimeMillis();

            // The upload goes through the separate storage client, to the upload URL from the
            // links response.
            Response<Void> response = ((StorageApi) uploadClient.service).upload(urlsResponse.body().getUploadUrl(), requestBody)
                                                                       .execute();

            uploadElapsedTimeB = System.currentTimeMillis() - uploadStartTimeB;

            if (response.isSuccessful()) {

                Analytics.track(AnalyticsEvent.UPLOAD_IMAGE,
                        new LatencyImageEvent(uploadElapsedTimeB, (long) imageSizeKb));

                return urlsResponse.body().getImageLink();
            } else {
                throw new InterruptedException();
            }
        } else {

            String errorMessage = "";

            Gson gson = new GsonBuilder().create();
            UploadResult error;

            if (urlsResponse.errorBody() != null) {

                // The error body is read as text and parsed into an UploadResult, whose message
                // becomes the exception text.
                error = gson.fromJson(urlsResponse.errorBody().string(), UploadResult.class);

                errorMessage = error.getMessage();

                throw new Exception(errorMessage);
            }

            throw new InterruptedException();
        }
    }
}
