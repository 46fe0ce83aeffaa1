/*
 * Stateless singleton, so code shares INSTANCE instead of creating new EmptyDrop objects.
 */
package ru.ok.tracer.base.drop;

public final class EmptyDrop extends android.support.v4.media.session.a {
    public static final EmptyDrop INSTANCE = new EmptyDrop();
}
