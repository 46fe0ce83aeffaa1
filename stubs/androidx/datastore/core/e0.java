// Stand-in for AndroidX DataStore (a write-scope type, shortened name, androidx.datastore:datastore-core): type only.
package androidx.datastore.core;

public class e0 {
}
