// Stand-in for the Kotlin stdlib (kotlin.collections.builders.MapBuilder, shortened name): an insertion-ordered map; l is its size.
package kotlin.collections.builders;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps entries in a LinkedHashMap; put and remove refresh l, which g's size returns.
 */
public final class f extends AbstractMap<Object, Object> {
    final LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
    public int l;

    @Override
    public Object put(Object key, Object value) {
        Object old = map.put(key, value);
        l = map.size();
        return old;
    }

    @Override
    public Object get(Object key) {
        return map.get(key);
    }

    @Override
    public Object remove(Object key) {
        Object old = map.remove(key);
        l = map.size();
        return old;
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        return new g(this);
    }
}
