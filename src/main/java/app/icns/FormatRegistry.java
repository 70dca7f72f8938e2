/*
 * Keeps format names in one process-wide set, in first-registration order, ignoring duplicates.
 */
package app.icns;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The format names the decoders registered.
 */
final class FormatRegistry {

    private static final Set<String> NAMES = new LinkedHashSet<>();

    private FormatRegistry() {
    }

    /**
     * Synchronized because the shared set is not thread-safe.
     */
    static synchronized void register(String name) {
        NAMES.add(name);
    }
}
