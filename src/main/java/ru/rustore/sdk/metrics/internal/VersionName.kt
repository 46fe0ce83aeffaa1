/*
 * Wraps an app version name string, and equality compares the string.
 */
package ru.rustore.sdk.metrics.internal

data class VersionName(
    val value: String,
)
