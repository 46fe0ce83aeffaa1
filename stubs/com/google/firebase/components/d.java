// Stand-in for Firebase components' ComponentFactory (com.google.firebase:firebase-components).
package com.google.firebase.components;

public interface d {
    Object e(com.google.crypto.tink.internal.n container);
}
