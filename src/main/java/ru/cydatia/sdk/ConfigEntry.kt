package ru.cydatia.sdk

/** Checks a value before Config stores it. */
interface ConfigValidator {
    fun isValid(value: String): Boolean
}

/** One setting: its key, current value (starting at the default) and validator. */
class ConfigEntry(
    val key: ConfigurationKey,
    defaultValue: String,
    val validator: ConfigValidator,
) {
    @Volatile
    var value: String = defaultValue
}
