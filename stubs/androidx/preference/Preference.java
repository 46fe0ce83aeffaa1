// Stand-in for AndroidX Preference's Preference (androidx.preference:preference): only the members this project calls.
package androidx.preference;

import android.content.Context;

public class Preference {
    /** The context the preference was built with. */
    public final Context d;

    public Preference(Context context) {
        this.d = context;
    }
}
