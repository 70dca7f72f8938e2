package com.google.mlkit.vision.face.internal;

import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import detection.DetectedFace;
import facedetect.Detector;
import facedetect.DetectorOptions;
import tasks.PendingTask;
import vision.VisionImage;

/**
 * Stand-in for ML Kit's face detector (com.google.mlkit:face-detection is not served), under the
 * shrunk name the SDK calls: a(image) = process. Plain rule on the frame's luminance plane: a face
 * is taken to be in the frame's centre when the centre's mean brightness differs from the border's
 * by more than 12 levels; then one face is reported with the centre half as its bounds.
 */
public class FaceDetectorImpl implements Detector {
    public final DetectorOptions options;

    public FaceDetectorImpl(DetectorOptions options) {
        this.options = options;
    }

    public PendingTask<List<DetectedFace>> a(VisionImage visionImage) {
        PendingTask<List<DetectedFace>> task = new PendingTask<>();
        try {
            task.setResult(detect(visionImage.image));
        } catch (RuntimeException e) {
            task.setException(e);
        }
        return task;
    }

    static List<DetectedFace> detect(Image image) {
        List<DetectedFace> faces = new ArrayList<>();
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane luma = image.getPlanes()[0];
        ByteBuffer buffer = luma.getBuffer();
        int rowStride = luma.getRowStride();
        long centre = 0, border = 0;
        int centreCount = 0, borderCount = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int value = buffer.get(y * rowStride + x) & 0xFF;
                boolean inCentre = x >= width / 4 && x < 3 * width / 4 && y >= height / 4 && y < 3 * height / 4;
                if (inCentre) {
                    centre += value;
                    centreCount++;
                } else {
                    border += value;
                    borderCount++;
                }
            }
        }
        if (centreCount > 0 && borderCount > 0 && Math.abs(centre / centreCount - border / borderCount) > 12) {
            faces.add(new DetectedFace(new Rect(width / 4, height / 4, 3 * width / 4, 3 * height / 4)));
        }
        return faces;
    }
}
