// Stand-in for AndroidX ProfileInstaller's DiagnosticsCallback under a shortened name (androidx.profileinstaller:profileinstaller): only the members this project calls.
package androidx.profileinstaller;

public interface d {
    /** A diagnostic code was reached. */
    void g();

    /** The install ended with result [code]; [data] is its detail (a Throwable for errors). */
    void i(int code, Object data);
}
