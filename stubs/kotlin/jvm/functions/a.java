// Stand-in for the Kotlin stdlib (kotlin.jvm.functions.Function0, shortened name): a no-argument function.
package kotlin.jvm.functions;

public interface a extends Function0<Object> {
}
