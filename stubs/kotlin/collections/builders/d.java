// Stand-in for the Kotlin stdlib (kotlin.collections.builders.MapBuilder.EntriesItr, shortened name): iterates an f's entries.
package kotlin.collections.builders;

import java.util.Iterator;
import java.util.Map;

/**
 * Wraps the owner's LinkedHashMap entry iterator; remove refreshes the owner's size field l.
 */
public final class d implements Iterator<Map.Entry<Object, Object>>, androidx.core.view.D {
    private final f owner;
    private final Iterator<Map.Entry<Object, Object>> it;

    d(f owner) {
        this.owner = owner;
        this.it = owner.map.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return it.hasNext();
    }

    @Override
    public Map.Entry<Object, Object> next() {
        return it.next();
    }

    @Override
    public void remove() {
        it.remove();
        owner.l = owner.map.size();
    }
}
