package camera;

/**
 * The document capture controller as the camera controller holds it: the listener of the camera it set
 * up. The camera calls nothing on it; captures reach the controller through their own save callbacks.
 */
public interface CameraListener {
}
