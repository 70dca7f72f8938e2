package facedetect;

/** A face detector made by DetectorFactory. */
public interface Detector {
}
