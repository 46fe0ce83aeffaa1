// Stand-in for Firebase's Provider (com.google.firebase:firebase-components).
package com.google.firebase.inject;

public interface a {
    Object get();
}
