package source;

/**
 * Where an image's bytes come from.
 */
public interface DataSource {
}
