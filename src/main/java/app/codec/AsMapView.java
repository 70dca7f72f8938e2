/*
 * Presents a multimap's backing map as a map from each key to its collection of values, and keeps
 * the multimap's total size in step when values leave through this view. Lookups go to the wrapped
 * map, and get returns the multimap's wrapped form of the stored collection. clear and remove
 * empty the affected collections and lower the multimap's count by the number of values dropped.
 * keySet comes from the multimap, while equals, hashCode, size and toString all follow the wrapped
 * map.
 */
package app.codec;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/** Map view of a {@link MapBasedMultimap}: each key maps to its collection of values. */
public final class AsMapView extends AbstractMapView {
    public final MapBasedMultimap multimap;
    /**
     * The map this view reads and changes; clear checks by identity whether it is the multimap's
     * own backing map.
     */
    public final transient Map map;

    @Override
    public final void clear() {
        Map map = this.map;
        MapBasedMultimap multimap = this.multimap;
        Map backing = multimap.map;
        // When this view wraps the multimap's whole backing map, every collection is emptied, the
        // map is cleared and totalSize is set to 0 in one pass; otherwise entries go one at a time
        // through an AsMapIterator over this view, and the rest of the backing map is not cleared.
        if (map == backing) {
            for (Collection collection : (Collection<Collection>) backing.values()) {
                // Clearing each collection, rather than only dropping it from the map, also
                // empties any collection object that is still referenced elsewhere.
                collection.clear();
            }
            multimap.map.clear();
            multimap.totalSize = 0;
        }
        else {
            AsMapIterator iterator = new AsMapIterator(this);
            while (iterator.hasNext()) {
                iterator.next();
                iterator.remove();
            }
        }
    }

    @Override public final boolean containsKey(Object key) {
        Map map = this.map;
        Objects.requireNonNull(map);
        boolean found = false;
        try {
            found = map.containsKey(key);
        } catch (ClassCastException | NullPointerException e) {
            // keys the backing map rejects count as absent
        }
        return found;
    }

    @Override public final Object get(Object key) {
        Map map = this.map;
        Objects.requireNonNull(map);
        Object value = null;
        try {
            value = map.get(key);
        } catch (ClassCastException | NullPointerException e) {
            // keys the backing map rejects count as absent
        }
        // A missing key, or a key the map rejected, yields null; otherwise the stored collection
        // is handed to multimap.wrapCollection together with its key.
        Collection rawCollection = (Collection) value;
        if (rawCollection == null) {
            return null;
        }
        return this.multimap.wrapCollection(key, rawCollection);
    }

    @Override
    public final Object remove(Object key) {
        // Removing an absent key returns null and leaves the size unchanged; otherwise the caller
        // gets a fresh collection from createCollection holding copies of the values, because the
        // stored collection is cleared below.
        Collection collection = (Collection) this.map.remove(key);
        if (collection == null) {
            return null;
        }
        MapBasedMultimap multimap = this.multimap;
        Collection c = multimap.createCollection();
        c.addAll(collection);
        // The size must be subtracted before the clear on the next line, which would make
        // collection.size() 0; for example, removing a key with 3 values lowers the multimap's
        // count by 3.
        MapBasedMultimap.subtractFromSize(multimap, collection.size());
        collection.clear();
        return c;
    }


    public AsMapView(MapBasedMultimap mapBasedMultimap, Map map) {
        super();
        this.multimap = mapBasedMultimap;
        this.map = map;
    }

    @Override
    public final boolean equals(@NullableDecl Object object) {
        // Equality is decided by the wrapped map, so any map holding the same entries is equal to
        // this view.
        return this==object || this.map.equals(object);
    }

    @Override
    public final int hashCode() {
        return this.map.hashCode();
    }

    @Override public final Set keySet() {
        return this.multimap.keySet();
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public final String toString() {
        return this.map.toString();
    }
}
