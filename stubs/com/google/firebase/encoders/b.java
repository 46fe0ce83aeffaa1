// Stand-in for Firebase encoders' EncodingException (com.google.firebase:firebase-encoders).
package com.google.firebase.encoders;

public class b extends RuntimeException {
    public b(String message) {
        super(message);
    }
}
