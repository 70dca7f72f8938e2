/*
 * Each key comes from an entry taken off the wrapped entry iterator. lastEntry holds the entry
 * returned last, so remove can reach its value collection. It is set back to null afterwards, so
 * calling remove twice without next fails the state check.
 */
package app.codec;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Iterates over the keys of a multimap's backing map; removing a key also clears its values
 * and lowers the multimap's size.
 */
public final class KeyIterator implements Iterator {
    @NullableDecl
    public Map.Entry lastEntry;
    public final AbstractMultimapKeys keys;
    public final Iterator entryIterator;

    @Override
    public final Object next() {
        this.lastEntry = (Map.Entry) this.entryIterator.next();
        return this.lastEntry.getKey();
    }

    @Override
    public final void remove() {
        Checks.checkState(this.lastEntry != null, "no calls to next() since the last call to remove()");
        Collection collection = (Collection) this.lastEntry.getValue();
        // The collection is captured before its entry is removed, and its size is subtracted
        // before it is cleared, since clearing would make the size 0; for example, removing a key
        // with 2 values lowers the multimap's count by 2.
        this.entryIterator.remove();
        MapBasedMultimap.subtractFromSize(this.keys.multimap, collection.size());
        collection.clear();
        this.lastEntry = null;
    }

    public KeyIterator(AbstractMultimapKeys keys, Iterator iterator) {
        this.keys = keys;
        this.entryIterator = iterator;
    }

    @Override
    public final boolean hasNext() {
        return this.entryIterator.hasNext();
    }
}
