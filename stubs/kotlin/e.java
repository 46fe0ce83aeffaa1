// Stand-in for the Kotlin stdlib (kotlin.Result.Failure, shortened name): the failure held in a boxed kotlin.f.
package kotlin;

public final class e implements java.io.Serializable {
    public final Throwable d;

    public e(Throwable exception) {
        this.d = exception;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof e && d.equals(((e) other).d);
    }

    @Override
    public int hashCode() {
        return d.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(" + d + ")";
    }
}
