/*
 * Builds an Android Bundle from key-value pairs, choosing the put method that matches each value's
 * runtime type.
 */
package ru.rustore.sdk.install.identifier.internal.di

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

internal object BundleFactory {
    /** A Bundle of the pairs, each value put by its type. */
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = Bundle(pairs.size).apply {
        // Branches are tried in order. String, Int, Long and Boolean get typed puts before the
        // Serializable branch, which they would also match. A null is stored as a null String, and
        // any other type throws IllegalArgumentException naming the key.
        for ((key, value) in pairs) {
            when (value) {
                null -> putString(key, null)
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                // Readers take ids back with getSerializable.
                is Serializable -> putSerializable(key, value)
                is Parcelable -> putParcelable(key, value)
                else -> throw IllegalArgumentException("Unsupported value type ${value.javaClass.name} for key \"$key\"")
            }
        }
    }
}
