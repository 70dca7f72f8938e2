package formats;

/**
 * The image types known to the formats. A type's extensions are read by {@link #initialize()}.
 */
public enum FormatType implements FormatKind {
    XPM("xpm");

    private final String[] declared;

    private String[] extensions;

    FormatType(String... declared) {
        this.declared = declared;
    }

    public synchronized void initialize() {
        if (extensions == null) {
            extensions = declared.clone();
        }
    }

    public String[] getExtensions() {
        return extensions;
    }
}
