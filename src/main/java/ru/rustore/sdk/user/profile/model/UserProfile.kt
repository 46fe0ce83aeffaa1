package ru.rustore.sdk.user.profile.model

/** The store user's profile as the store app reports it. */
data class UserProfile(val name: String?, val avatarUrl: String?)
