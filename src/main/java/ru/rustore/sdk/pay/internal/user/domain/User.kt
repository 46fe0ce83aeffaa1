/*
 * Holds a user's display name and optional avatar URL; equality compares both fields.
 */
package ru.rustore.sdk.pay.internal.user.domain

import ru.rustore.sdk.pay.model.Url

internal data class User(
    val name: String,
    val avatarUrl: Url?,
)
