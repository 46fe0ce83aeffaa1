package ru.rustore.sdk.user.profile;

import android.content.Context;

/** The user-profile source: the context it binds the store's profile service with and unbinds from. */
public final class UserProfileSource {
    public final Context context;

    public UserProfileSource(Context context) {
        this.context = context;
    }
}
