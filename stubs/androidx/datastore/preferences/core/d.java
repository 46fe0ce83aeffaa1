// Stand-in for AndroidX DataStore Preferences (Preferences.Key, shortened name, androidx.datastore:datastore-preferences-core): a is the key's name.
package androidx.datastore.preferences.core;

public final class d {
    public final String a;

    public d(String name) {
        this.a = name;
    }
}
