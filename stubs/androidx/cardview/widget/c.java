// Stand-in for AndroidX CardView's padding arithmetic under a shortened name (androidx.cardview:cardview): only the members this project calls.
package androidx.cardview.widget;

public final class c {
    private c() {
    }

    /** Vertical padding for a card of padding size [size] and corner [radius]; corners add space when they may overlap content. */
    public static float a(float size, float radius, boolean addCornerSpace) {
        return size * 1.5f + (addCornerSpace ? cornerSpace(radius) : 0f);
    }

    /** Horizontal padding, as {@link #a} without the 1.5 factor. */
    public static float b(float size, float radius, boolean addCornerSpace) {
        return size + (addCornerSpace ? cornerSpace(radius) : 0f);
    }

    /** Distance from a rounded corner's arc midpoint to the square corner. */
    private static float cornerSpace(float radius) {
        return (float) ((1 - Math.cos(Math.toRadians(45))) * radius);
    }
}
