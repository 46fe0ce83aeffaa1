// Stand-in for Firebase components' LazySet (com.google.firebase:firebase-components).
package com.google.firebase.components;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class n {
    /** Delegates queued before b exists. */
    public final Collection<Object> a = ConcurrentHashMap.newKeySet();
    /** Resolved values, or null until resolved. */
    public Set<Object> b;
}
