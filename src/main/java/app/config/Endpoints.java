package app.config;

import br.com.renvavex.bikevitoria.BuildConfig;

/** The liveness service's address for a stage; every stage is served by the app's server setting here. */
public final class Endpoints {
    private Endpoints() {
    }

    public static String resolve(Environment2 stage) {
        return BuildConfig.SERVER_URL;
    }
}
