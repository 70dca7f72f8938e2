package tasks;

/** Told when a pending task (a face detection) fails. */
public interface FailureListener {
    void onFailure(Exception exc);
}
