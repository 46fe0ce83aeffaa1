// Stand-in for FirebaseApp (com.google.firebase:firebase-common): type only.
package com.google.firebase;

public class g {
}
