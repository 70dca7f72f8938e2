// Stand-in for Guava's Maps.ViewCachingAbstractMap as the copied AsMapView extends it: the entry set walks the
// view's map through AsMapIterator.
package app.codec;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

public abstract class AbstractMapView extends AbstractMap {
    private Set entrySet;

    @Override
    public Set entrySet() {
        if (entrySet == null) {
            entrySet = new AbstractSet() {
                @Override
                public Iterator iterator() {
                    return new AsMapIterator((AsMapView) AbstractMapView.this);
                }

                @Override
                public int size() {
                    return AbstractMapView.this.size();
                }
            };
        }
        return entrySet;
    }
}
