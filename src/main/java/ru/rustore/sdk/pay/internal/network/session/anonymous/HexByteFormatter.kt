/*
 * Converts single bytes to hex text; HEX_FORMATTER is one shared stateless instance.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

/**
 * Форматтер байтов в HEX формат
 */
internal class HexByteFormatter: Function1<Byte, String> {

    override fun invoke(byte: Byte): String {
        // Negative bytes print unsigned: 10 gives 0a, -1 gives ff.
        return String.format("%02x", byte)
    }

    companion object {
        val HEX_FORMATTER = HexByteFormatter()
    }
}
