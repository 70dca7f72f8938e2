package response;

import com.google.gson.annotations.SerializedName;

/**
 * The server's liveness verdict on an uploaded selfie: its id, whether the face is alive, how open
 * the eyes are (0 to 1), the image the server keeps and, for a recorded capture, which frame it
 * judged; or an error code and message when it could not judge.
 */
public class LivenessResponse {
    @SerializedName("id")
    private String id;
    @SerializedName("isAlive")
    private boolean alive;
    @SerializedName("eyesScore")
    private double eyesScore;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("facePosition")
    private FacePosition facePosition;
    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;

    public final String getId() {
        return id;
    }

    public final boolean isAlive() {
        return alive;
    }

    public final double getEyesScore() {
        return eyesScore;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final FacePosition getFacePosition() {
        return facePosition;
    }

    public final String getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    /** The judged frame of a recorded capture: x its index, y the recording's frame count (LivenessSession.extractFrame). */
    public static class FacePosition {
        @SerializedName("x")
        private int x;
        @SerializedName("y")
        private int y;

        public final int getX() {
            return x;
        }

        public final int getY() {
            return y;
        }
    }
}
