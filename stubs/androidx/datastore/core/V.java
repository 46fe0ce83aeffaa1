// Stand-in for AndroidX DataStore (a read-scope type, shortened name, androidx.datastore:datastore-core): type only.
package androidx.datastore.core;

public class V {
}
