// Stand-in for AndroidX DataStore Preferences (the preferences data-store delegate, shortened name): type only.
package androidx.datastore.preferences;

public class a {
}
