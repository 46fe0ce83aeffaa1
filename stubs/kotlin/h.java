// Stand-in for the Kotlin stdlib (kotlin.Lazy, shortened name): a lazy value read as Lazy<Object>.
package kotlin;

public interface h extends Lazy<Object> {
}
