package tasks;

/** Told the result of a pending task (a face detection) once it succeeds. */
public interface SuccessListener<T> {
    void onSuccess(T result);
}
