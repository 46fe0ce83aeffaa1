// Stand-in for the Kotlin stdlib (kotlin.Unit, shortened name): a is the Unit instance.
package kotlin;

public final class j {
    public static final Unit a = Unit.INSTANCE;

    private j() {
    }
}
