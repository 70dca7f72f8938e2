/*
 * Defines a key type that throws NullPointerException from both equals and hashCode.
 */
package app.codec;

public final class IdentityKey8 {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
