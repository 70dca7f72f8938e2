/*
 * Exercises views of two collection types. Removals made through a map-backed multimap's asMap and
 * keySet views must shrink its total size. Nested sublists of a read-only list must index into the
 * parent. The multimap uses a LinkedHashMap with ArrayList collections, so keys iterate in
 * insertion order and values keep theirs.
 */
package app.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.junit.Test;

public class MultimapViewsTest {
    private static MapBasedMultimap multimap() {
        return new MapBasedMultimap(new LinkedHashMap()) {
            @Override
            public Collection createCollection() {
                return new ArrayList();
            }
        };
    }

    @Test
    public void removingAKeyThroughTheViewsDropsItsValuesFromTheSize() {
        MapBasedMultimap multimap = multimap();
        multimap.put("bike", 1);
        multimap.put("bike", 2);
        multimap.put("bike", 3);
        multimap.put("zae", 4);

        // Removing the key through asMap returns its three values and drops the size from 4 to 1.
        assertEquals(Arrays.asList(1, 2, 3), multimap.asMap().remove("bike"));
        assertEquals(1, multimap.size());

        Iterator keys = multimap.keySet().iterator();
        assertEquals("zae", keys.next());
        // Removing through the key iterator drops the last key's single value, taking the size to
        // 0.
        keys.remove();
        assertEquals(0, multimap.size());
        try {
            keys.remove();
            fail("a second remove() without next() must fail");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void subListsOfSubListsReadTheParentList() {
        ReadOnlyList<String> list = new ReadOnlyList<String>() {
            private final String[] items = {"a", "b", "c", "d", "e"};

            @Override
            public String get(int index) {
                return items[Checks.checkElementIndex(index, items.length)];
            }

            @Override
            public int size() {
                return items.length;
            }
        };

        // subList(1, 4) is b, c, d, and its subList(1, 3) is c, d, because the inner indices count
        // from the outer sublist.
        ReadOnlyList<String> inner = list.subList(1, 4).subList(1, 3);
        assertEquals(Arrays.asList("c", "d"), inner);
        // listIterator(2) starts past both elements, so previous returns d.
        assertEquals("d", inner.listIterator(2).previous());
        // A full-range sublist returns the list itself and an empty range returns the shared EMPTY
        // instance, both checked by identity.
        assertSame(list, list.subList(0, 5));
        assertSame(EmptyReadOnlyList.EMPTY, list.subList(2, 2));
        try {
            inner.get(2);
            fail("index past the sublist must fail");
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
