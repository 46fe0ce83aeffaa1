// Stand-in for AndroidX Preference's EditTextPreference (androidx.preference:preference): only the members this project calls.
package androidx.preference;

import android.content.Context;

public class EditTextPreference extends Preference {
    /** The stored text, or null when none is set. */
    private String text;

    public EditTextPreference(Context context) {
        super(context);
    }

    public String getText() {
        return text;
    }
}
