/*
 * Shows a captured image for confirmation. It applies the theme and preview texts from the intent,
 * decodes the file named by the "path" extra, rotates it by its EXIF orientation and shows it with
 * rounded corners. The retry and accept views get listeners built from this activity and its
 * intent. onDestroy recycles both bitmaps and detaches the drawable from the view.
 */
package com.dorlemex.documentdetector;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.renvavex.bikevitoria.R;

import app.capture.support.ImageUtils;
import app.valvono.config.PreviewSettings;
import app.model2.ActionClickListener2;
import app.model2.DialogClickListener;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import androidx.appcompat.app.AppCompatActivity;

import events.PreviewStartedEvent;

import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

import analytics.Analytics;

import tracking.AnalyticsEvent;

public class PreviewActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public static final int x = DEFAULT_VALUE;
    public TextView titleView;
    public TextView subTitleView;
    public Button acceptButton;
    public TextView tryAgainView;
    public ImageView photoView;
    public Bitmap previewBitmap;
    public Bitmap originalBitmap;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        int angle = 0;
        // The theme id defaults to 0 when the extra is absent. It is set before setContentView so
        // the layout is inflated with it.
        int theme = intent.getIntExtra("theme", DEFAULT_VALUE);
        setTheme(theme);

        setContentView(R.layout.activity_preview_document_detector);

        photoView = findViewById(R.id.photoImageView);
        titleView = findViewById(R.id.tvTitle);
        subTitleView = findViewById(R.id.tvSubTitle);
        acceptButton = findViewById(R.id.acceptButton);
        tryAgainView = findViewById(R.id.tvTryAgain);

        PreviewSettings previewSettings = (PreviewSettings) intent.getSerializableExtra("previewSettings");

        // Each text uses the custom message when it is non-null and the string resource otherwise.
        // Without settings, the layout's own texts stay.
        if (previewSettings != null) {
            titleView.setText(previewSettings.titleMessage == null ? getString(previewSettings.titleRes) : previewSettings.titleMessage);
            subTitleView.setText(previewSettings.subtitleMessage == null ? getString(previewSettings.subtitleRes) : previewSettings.subtitleMessage);
            acceptButton.setText(previewSettings.confirmLabelMessage == null ? getString(previewSettings.acceptRes) : previewSettings.confirmLabelMessage);
            tryAgainView.setText(previewSettings.retryLabelMessage == null ? getString(previewSettings.tryAgainRes) : previewSettings.retryLabelMessage);
        }

        String filePath = intent.getStringExtra("path");
        // filePath must be present, since new File(null) throws NullPointerException.
        File file = new File(filePath);
        Analytics.track(AnalyticsEvent.PREVIEW_STARTED, new PreviewStartedEvent());

        // A missing file leaves the image view empty, but the buttons are still wired below.
        if (file.exists()) {
            try {
                // 0 is the default when the Orientation tag is absent, and such images are shown
                // as decoded.
                // Orientation 1 means normal, so it is shown as decoded too.
                int orientationTag = new ExifInterface(filePath).getAttributeInt("Orientation", 0);
                if (orientationTag == 0 || orientationTag == 1) { //images without orientation
                    originalBitmap = ImageUtils.decodeFile(file.getAbsolutePath());
                    previewBitmap = Bitmap.createBitmap(originalBitmap);

                }else{ // images with orientation.
                    Matrix matrix = new Matrix();
                    try {
                        // The tag is read a second time here. 3 gives 180 degrees, 6 gives 90, and
                        // any other value, such as 8, gives 270.
                        int orientation = new ExifInterface(filePath).getAttributeInt("Orientation", 0);
                        switch (orientation){
                            case 3:
                                angle = 180;
                                break;
                            case 6:
                                angle = 90;
                                break;
                            default:
                                angle = 270;
                        }
                    } catch (IOException e) {
                        // If this second read fails, angle stays 0 and the image is copied without
                        // rotation.
                        e.printStackTrace();
                    }
                    matrix.postRotate(angle);
                    originalBitmap = ImageUtils.decodeFile(file.getAbsolutePath());
                    // The copy is filtered while it is rotated. A 90 or 270 degree turn swaps the
                    // dimensions, so 4000x3000 becomes 3000x4000.
                    previewBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(),  originalBitmap.getHeight(), matrix, true);
                }

                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), previewBitmap);
                // Only the drawable gets rounded corners, and previewBitmap keeps its square ones.
                circularBitmapDrawable.setCornerRadius(50.0f);
                photoView.setImageDrawable(circularBitmapDrawable);
            } catch (IOException e) {
                // If the EXIF data cannot be read, nothing is displayed, but the listeners are
                // still attached.
                e.printStackTrace();
            }
        }

        tryAgainView.setOnClickListener(new ActionClickListener2(this, intent, 5));

        acceptButton.setOnClickListener(new DialogClickListener(this, intent, 11));
    }

    @Override
    public final void onDestroy() {
        // Each bitmap is recycled only if it is set and not yet recycled, because onCreate leaves
        // them null when the file is missing or unreadable.
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
        }

        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }

        if (photoView != null) {
            // Clearing the drawable drops the view's reference to the recycled bitmap.
            photoView.setImageDrawable(null);
        }

        super.onDestroy();
    }
}
