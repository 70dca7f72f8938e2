// Stand-in for Guava's AbstractMapBasedMultimap.AsMap.AsMapIterator: walks key/values entries of an AsMapView;
// remove() drops the key and its values and lowers the multimap's size.
package app.codec;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class AsMapIterator implements Iterator {
    private final AsMapView view;
    private final Iterator entries;
    private Collection current;

    public AsMapIterator(AsMapView view) {
        this.view = view;
        this.entries = view.map.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        Map.Entry entry = (Map.Entry) entries.next();
        current = (Collection) entry.getValue();
        Object key = entry.getKey();
        // Here wrapCollection returns the stored collection itself, unlike Guava's wrapped view,
        // so edits through it leave totalSize unchanged.
        return new AbstractMap.SimpleImmutableEntry(key, view.multimap.wrapCollection(key, current));
    }

    @Override
    public void remove() {
        Checks.checkState(current != null, "no calls to next() since the last call to remove()");
        entries.remove();
        MapBasedMultimap.subtractFromSize(view.multimap, current.size());
        current.clear();
        current = null;
    }
}
