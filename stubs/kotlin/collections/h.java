// Stand-in for the Kotlin stdlib (kotlin.collections.ArrayDeque, shortened name): a double-ended queue.
package kotlin.collections;

public class h extends java.util.ArrayDeque<Object> {
    public h() {
    }
}
