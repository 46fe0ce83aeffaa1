package ru.rustore.sdk.metrics.internal

/** Held by AnonymousSessionDependencies as its metrics part; no member is read by anyone. */
class ApiHostProvider
