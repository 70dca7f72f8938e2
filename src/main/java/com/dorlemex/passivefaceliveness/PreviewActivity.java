/*
 * Shows the captured photo for the user to accept or retake, launched by
 * PassiveFaceLivenessActivity with a file path, preview texts and a theme. It reads the file's
 * EXIF orientation to build a rotate-then-mirror matrix, and decodes the image with a power-of-two
 * sample size that keeps it near 400 px. The result is displayed as a rounded drawable. Two click
 * listeners, built with this activity and its intent, handle accept and try again.
 */
package com.dorlemex.passivefaceliveness;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import telemetry.payload.StatusPayload;

import br.com.renvavex.bikevitoria.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

import analytics.AnalyticsTracker;

import app.model2.ActionClickListener2;
import app.model2.ActionClickListener3;

import android.media.ExifInterface;

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import app.config.PreviewSettings;

import app.analytics.AnalyticsEvent;

public class PreviewActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public ImageView photoImageView;
    public TextView titleText;
    public TextView subTitleText;
    public Button acceptButton;
    public TextView tryAgainText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // The theme is applied before setContentView so that the inflated views use it; 0 is
        // passed when no theme extra is present.
        setTheme(intent.getIntExtra("theme", DEFAULT_VALUE));

        setContentView(R.layout.activity_preview_passive_face_liveness);

        photoImageView = findViewById(R.id.photoImageView);
        titleText = findViewById(R.id.tvTitle);
        subTitleText = findViewById(R.id.tvSubTitle);
        acceptButton = findViewById(R.id.acceptButton);
        tryAgainText = findViewById(R.id.tvTryAgain);

        PreviewSettings settings = (PreviewSettings) intent.getSerializableExtra("previewSettings");

        // Without preview settings, the layout's own texts stay in place.
        if (settings != null) {
            titleText.setText(getString(settings.titleText));
            subTitleText.setText(getString(settings.subtitleText));
            acceptButton.setText(getString(settings.acceptText));
            tryAgainText.setText(getString(settings.tryAgainText));
        }

        String path = intent.getStringExtra("path");

        // The "path" extra is required: new File(null) throws a NullPointerException.
        File imgFile = new File(path);

        AnalyticsTracker.sendEvent(AnalyticsEvent.PREVIEW_STARTED, new StatusPayload());

        if (imgFile.exists()) {

            try {

                ExifInterface exif = new ExifInterface(path);
                int rotation = exif.getAttributeInt("Orientation", 0);

                Matrix matrix = new Matrix();

                // EXIF values 0 (undefined) and 1 (normal) need no rotation. Any other value
                // re-reads the tag, and degrees stays at 270 if that second read fails.
                if (rotation != 0 && rotation != 1) {
                    int degrees = 270;
                    try {
                        ExifInterface exifInterface = new ExifInterface(path);
                        int orientation = exifInterface.getAttributeInt("Orientation", 0);
                        // EXIF orientation 6 is 90 degrees, 3 is 180; any other value is taken as 270
                        switch (orientation) {
                            case 6:
                                degrees = 90;
                                break;
                            case 3:
                                degrees = 180;
                                break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    matrix.postRotate(degrees);
                }

                // postScale runs after postRotate, so the photo is turned first and then mirrored
                // left to right.
                matrix.postScale(-1, 1);


                String imagePath = imgFile.getAbsolutePath();

                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                bmOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, bmOptions);


                final int photoHeight = bmOptions.outHeight;
                final int photoWidth = bmOptions.outWidth;

                int inSampleSize = 1;

                if (photoHeight > 400 || photoWidth > 400) {

                    final int halfPhotoHeight = photoHeight / 2;
                    final int halfPhotoWidth = photoWidth / 2;

                    // The sample size doubles while both halved sides are still at least 400 px at
                    // that size. For example, 1920x1080 has halves 960 and 540, which gives 2 and
                    // a 960x540 decode, while 600x300 stays at 1.
                    while ((halfPhotoHeight / inSampleSize) >= 400 && (halfPhotoWidth / inSampleSize) >= 400) {
                        inSampleSize *= 2;
                    }
                }

                bmOptions.inSampleSize = inSampleSize;
                bmOptions.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, bmOptions);

                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), rotatedBitmap);

                if (!bitmap.isRecycled()) {
                    // The unrotated bitmap is recycled once the rotated copy has been wrapped in
                    // the drawable.
                    bitmap.recycle();
                }

                // round the corners of the photo
                drawable.setCornerRadius(100f);

                photoImageView.setImageDrawable(drawable);
            } catch (IOException e) {
                // If reading EXIF or the file fails, the image view stays empty, but the listeners
                // below are still set.
                e.printStackTrace();
            }
        }

        // The caller treats RESULT_OK from this activity as acceptance and any other result as a
        // retry.
        tryAgainText.setOnClickListener(new ActionClickListener3(this, intent, 10));

        acceptButton.setOnClickListener(new ActionClickListener2(this, intent, 6));
    }
}
