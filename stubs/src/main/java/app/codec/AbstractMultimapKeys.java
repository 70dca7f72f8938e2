// Stand-in for Guava's AbstractMapBasedMultimap.KeySet: the multimap's keys, iterated by the copied KeyIterator.
package app.codec;

import java.util.AbstractSet;
import java.util.Iterator;

public final class AbstractMultimapKeys extends AbstractSet {
    public final MapBasedMultimap multimap;

    public AbstractMultimapKeys(MapBasedMultimap multimap) {
        this.multimap = multimap;
    }

    @Override
    public Iterator iterator() {
        return new KeyIterator(this, multimap.map.entrySet().iterator());
    }

    @Override
    public int size() {
        return multimap.map.size();
    }

    @Override
    public boolean contains(Object key) {
        return multimap.map.containsKey(key);
    }
}
