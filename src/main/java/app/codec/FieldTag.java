/*
 * An empty annotation type; built field tags have this type.
 */
package app.codec;

public @interface FieldTag {
}
