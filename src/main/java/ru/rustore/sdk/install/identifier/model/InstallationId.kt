/*
 * A public wrapper for an installation identifier string, where equality compares the string.
 */
package ru.rustore.sdk.install.identifier.model

public data class InstallationId(
    val value: String
)
