package ru.rustore.sdk.pay.internal.network.signature

import ru.rustore.sdk.pay.internal.logging.AppLogger

/** What the signature check of a response needs: the key source and the logger for failures. */
internal class SignatureLoggerHolder(
    val signatureKeyProvider: SignatureKeyProvider,
    val logger: AppLogger,
)
