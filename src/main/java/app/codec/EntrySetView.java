/*
 * Serves as the base for an entry-set view whose size, emptiness and clearing delegate to the map
 * of the DeleteAccountPresenter that each instance is cast to. Any other subclass therefore fails
 * with ClassCastException on those calls. Bulk removal and retention first try the general path;
 * if it is unsupported, removal switches to a helper given the collection's iterator, and
 * retention switches to the owner's key set.
 */
package app.codec;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

public abstract class EntrySetView<K, V> extends FooterText<Map.Entry<K, V>> {
    @Override
    public abstract boolean contains(Object obj);

    @Override
    public final void clear() {
        ((DeleteAccountPresenter) this).map.clear();
    }

    @Override
    public final boolean isEmpty() {
        return ((DeleteAccountPresenter) this).map.isEmpty();
    }

    @Override
    public final boolean removeAll(Collection<?> collection) {
        // The null check comes before the try, so a null collection throws NullPointerException
        // instead of reaching the fallback.
        Objects.requireNonNull(collection);
        try {
            return ConstructorMarker.removeAllOf(this, collection);
        } catch (UnsupportedOperationException unused) {
            return ConstructorMarker.removeEach(this, collection.iterator());
        }
    }

    @Override
    public final boolean retainAll(Collection<?> collection) {
        boolean retained;
        Objects.requireNonNull(collection);
        try {
            retained = super.retainAll(collection);
        } catch (UnsupportedOperationException unused) {
            // HashSet capacity for the collection's size at the default load factor
            int size = collection.size();
            // For 10 elements the capacity is (int)(10 / 0.75 + 1) = 14. Sizes 0 to 2 just add
            // one, and sizes of 2^30 or more use Integer.MAX_VALUE so the division cannot overflow
            // int.
            if (size < 3) {
                if (size < 0) {
                    throw new IllegalArgumentException(android.support.v4.media.StringHelper.concat(52, "expectedSize cannot be negative but was: ", size));
                }
                size++;
            } else {
                size = size < 1073741824 ? (int) ((size / 0.75f) + 1.0f) : Integer.MAX_VALUE;
            }
            HashSet hashSet = new HashSet(size);
            for (Object obj : collection) {
                // Only entries this view contains are kept, and their keys are gathered so that
                // retention can run on the owner's key set.
                if (contains(obj)) {
                    hashSet.add(((Map.Entry) obj).getKey());
                }
            }
            retained = ((DeleteAccountPresenter) this).map.owner.keySet().retainAll(hashSet);
        }
        return retained;
    }

    @Override
    public final int size() {
        return ((DeleteAccountPresenter) this).map.size();
    }
}
