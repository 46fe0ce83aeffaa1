package ru.rustore.sdk.install.identifier.internal.data

import android.content.SharedPreferences

/** The install identifier's preferences file ("InstallIdentifierPrefs"). */
internal class SharedPreferencesStorage(val preferences: SharedPreferences)
