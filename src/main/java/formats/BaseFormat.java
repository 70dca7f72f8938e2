package formats;

import codec.ViewUtils;
import readers.FormatReader;
import source.DataSource;

/**
 * Base of the image formats: the extensions and types a format accepts, and its reader.
 */
public abstract class BaseFormat {

    public abstract String[] getExtensions();

    public abstract FormatKind[] getTypes();

    public abstract FormatReader createReader(DataSource input, ViewUtils options);
}
