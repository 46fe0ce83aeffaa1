/*
 * Always returns Unit, so the result carries no value.
 */
package ru.rustore.sdk.install.identifier.internal.domain

internal object UnitFactory : () -> Any {

    override fun invoke(): Any {

        return Unit
    }

}
