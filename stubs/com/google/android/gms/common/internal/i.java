// Stand-in for the reply callback a Flutter channel hands to its handler (BinaryMessenger reply role); the engine's reply object implements it.
package com.google.android.gms.common.internal;

public interface i {
    void reply(Object reply);
}
