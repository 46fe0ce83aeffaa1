// Stand-in for the Kotlin stdlib (kotlin.collections.builders.MapBuilderEntries, shortened name): the entry set of an f.
package kotlin.collections.builders;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class g extends AbstractSet<Map.Entry<Object, Object>> {
    private final f owner;

    g(f owner) {
        this.owner = owner;
    }

    @Override
    public Iterator<Map.Entry<Object, Object>> iterator() {
        return new d(owner);
    }

    @Override
    public int size() {
        return owner.l;
    }
}
