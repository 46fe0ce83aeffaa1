// Stand-in for AndroidX Core's motion-fling target under a shortened name (androidx.core:core): only the members this project calls.
package androidx.core.view;

public interface w {
    void onScrollProgress(int deviceId, int source, int axis, int delta);

    void onScrollLimit(int deviceId, int source, int axis, boolean isStart);
}
