package ru.rustore.sdk.metrics.internal

internal class ValueFormatter private constructor(
    // 0 formats a byte as hex, 1 quotes a string, anything else quotes a dto's event name
    private val kind: Int,
) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        return when (kind) {
            // The value is narrowed to a byte first, so 255 and -1 both print as ff. Zero padding
            // prints 10 as 0a.
            0 -> "%02x".format((value as Number).toByte())
            1 -> "'${value as String}'"
            else -> "'${(value as PersistentMetricsEventDto).eventName}'"
        }
    }

    /**
     * The constructor is private, so these three shared instances are the only kinds.
     */
    companion object {
        @JvmField
        val HEX_BYTE = ValueFormatter(0)

        @JvmField
        val STRING_QUOTER = ValueFormatter(1)

        @JvmField
        val EVENT_NAME_QUOTER = ValueFormatter(2)
    }
}
