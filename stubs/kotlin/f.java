// Stand-in for the Kotlin stdlib (kotlin.Result boxed, shortened name): field d holds the value or a kotlin.e failure.
package kotlin;

public final class f implements java.io.Serializable {
    public final Object d;

    public f(Object value) {
        this.d = value;
    }

    /** Boxes a success value. */
    public static f b(Object value) {
        return new f(value);
    }

    /** Boxes a failure. */
    public static f c(Throwable error) {
        return new f(new e(error));
    }

    /** exceptionOrNull of an unboxed value. */
    public static Throwable a(Object value) {
        return value instanceof e ? ((e) value).d : null;
    }

    @Override
    public String toString() {
        return d instanceof e ? d.toString() : "Success(" + d + ")";
    }
}
