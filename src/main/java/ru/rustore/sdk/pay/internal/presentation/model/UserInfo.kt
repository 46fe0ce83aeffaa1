package ru.rustore.sdk.pay.internal.presentation.model

import ru.rustore.sdk.pay.model.Url

/** The signed-in user as the payment screens show them. */
internal data class UserInfo(
    val name: String,
    val avatarUrl: Url?,
)
