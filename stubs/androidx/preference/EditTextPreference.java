// Stand-in for AndroidX Preference's EditTextPreference (androidx.preference:preference): only the members this project calls.
package androidx.preference;

import android.content.Context;

public class EditTextPreference extends Preference {
    public EditTextPreference(Context context) {
        super(context);
    }
}
