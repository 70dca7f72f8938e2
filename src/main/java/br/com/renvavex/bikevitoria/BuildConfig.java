package br.com.renvavex.bikevitoria;

/** What the Android build would generate for the flavour bikevitoria. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "br.com.renvavex.bikevitoria";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "bikevitoria";
    public static final String TARGET = "bikevitoria";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "5.0.14";
    /** The server the app talks to: this machine unless the system property app.server.url says otherwise. */
    public static final String SERVER_URL = System.getProperty("app.server.url", "http://127.0.0.1:8080/");
}
