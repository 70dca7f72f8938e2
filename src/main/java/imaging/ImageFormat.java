package imaging;

/**
 * The image formats known to the decoders, each with its file extensions.
 */
public enum ImageFormat implements FormatType {
    ICNS("icns");

    private final String[] extensions;

    ImageFormat(String... extensions) {
        this.extensions = extensions;
    }

    public String getName() {
        return name();
    }

    public String[] getExtensionArray() {
        return extensions;
    }
}
