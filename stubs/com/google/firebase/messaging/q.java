// Stand-in for an FCM value source (com.google.firebase:firebase-messaging).
package com.google.firebase.messaging;

public interface q {
    Object a() throws Exception;
}
