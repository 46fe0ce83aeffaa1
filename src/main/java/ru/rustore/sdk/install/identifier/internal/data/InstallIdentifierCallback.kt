package ru.rustore.sdk.install.identifier.internal.data

import ru.rustore.sdk.reactive.single.SingleEmitter

/** Hands the store's answer to the emitter: kind 0 the identifier JSON, any other kind the error. */
class InstallIdentifierCallback(private val emitter: SingleEmitter<String>, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        if (kind == 0) emitter.onSuccess(value as String) else emitter.onError(value as Throwable)
        return Unit
    }
}
