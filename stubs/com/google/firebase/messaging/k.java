// Stand-in for an FCM intent handler (com.google.firebase:firebase-messaging).
package com.google.firebase.messaging;

import android.content.Intent;

public interface k {
    void a(Intent intent);
}
