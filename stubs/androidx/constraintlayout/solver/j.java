// Stand-in for a ConstraintLayout helper under a shortened name (androidx.constraintlayout:constraintlayout-solver): only the members this project calls.
package androidx.constraintlayout.solver;

public final class j {
    private j() {
    }

    /** Hash code of an int-coded constant. */
    public static int c(int value) {
        return Integer.hashCode(value);
    }
}
