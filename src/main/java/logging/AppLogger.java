package logging;

import androidx.fragment.app.Fragment;

/**
 * Root of the app's fragments. {@link #clearCache()} is called when the fragment's view goes away;
 * fragments that keep views or data between uses override it.
 */
public abstract class AppLogger extends Fragment {

    public static final AppLoggerCompanion Companion = new AppLoggerCompanion();
    public static final AppLoggerCompanion companion = Companion;

    public void clearCache() {
    }

    public static final class AppLoggerCompanion {
        /** Logs an error (IrregularityActivity's request failures). */
        public void e(String tag, String message, Throwable error) {
            android.util.Log.e(tag, message, error);
        }
    }

    /** Logs an error a screen caught around a request (the new purchase screen). */
    public static void e(Throwable error) {
        android.util.Log.e("Plataforma", "Error: ", error);
    }
}
