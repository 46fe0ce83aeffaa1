// Stand-in for the Kotlin stdlib (kotlin.jvm.internal.Ref.ObjectRef, shortened name): a captured variable; d is its value.
package kotlin.jvm.internal;

public final class n implements java.io.Serializable {
    public Object d;

    @Override
    public String toString() {
        return String.valueOf(d);
    }
}
