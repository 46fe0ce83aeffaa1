// Stand-in for Gson's ObjectConstructor (com.google.code.gson:gson).
package com.google.gson.internal;

public interface m {
    Object h();
}
