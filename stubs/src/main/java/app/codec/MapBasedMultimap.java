// Stand-in for Guava's AbstractMapBasedMultimap (package-private in Guava), with the members the copied
// multimap views (AsMapView, KeyIterator) use: a map from key to value collection and the total value count.
package app.codec;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class MapBasedMultimap {
    public final Map map;
    public int totalSize;

    protected MapBasedMultimap(Map map) {
        this.map = map;
    }

    /** A new, empty collection for one key's values. */
    public abstract Collection createCollection();

    /** What callers of the views get for a key's values: the stored collection itself. */
    public Collection wrapCollection(Object key, Collection collection) {
        return collection;
    }

    public static void subtractFromSize(MapBasedMultimap multimap, int count) {
        multimap.totalSize -= count;
    }

    public boolean put(Object key, Object value) {
        Collection collection = (Collection) map.get(key);
        if (collection == null) {
            collection = createCollection();
            map.put(key, collection);
        }
        if (collection.add(value)) {
            totalSize++;
            return true;
        }
        return false;
    }

    public int size() {
        return totalSize;
    }

    public Set keySet() {
        return new AbstractMultimapKeys(this);
    }

    public Map asMap() {
        return new AsMapView(this, map);
    }
}
