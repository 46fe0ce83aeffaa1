package ru.rustore.sdk.core.exception

/** Base of the errors the SDK modules report to their callers. */
open class SdkException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)

/** An error from the store app or its binding; [code] is the store's error code (0 when none). */
open class RuStoreException(message: String, @JvmField val code: Int = 0) : SdkException(message)

/** Neither ru.vk.store nor ru.vk.store.qa is installed. */
class RuStoreNotInstalledException : RuStoreException("RuStore is not installed")

/** The store app is installed but has no service for the requested action. */
class RuStoreServiceNotFoundException : RuStoreException("RuStore service not found")
