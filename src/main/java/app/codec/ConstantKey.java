/*
 * A key type that overrides equals and hashCode.
 */
package app.codec;

public final class ConstantKey {
    @Override
    public final boolean equals(Object object) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
