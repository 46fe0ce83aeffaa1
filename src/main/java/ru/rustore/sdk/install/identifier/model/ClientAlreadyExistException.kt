/*
 * A Throwable with a default message for a second client instance, whose toString prints the name
 * without the Exception suffix.
 */
package ru.rustore.sdk.install.identifier.model

internal data class ClientAlreadyExistException(
    override val message: String = "InstallIdentifierClient instance already exist",
    override val cause: Throwable? = null,
) : Throwable(message, cause) {

    override fun toString(): String = "ClientAlreadyExist(message=$message, cause=$cause)"
}
