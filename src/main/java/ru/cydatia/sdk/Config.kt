/*
 * Holds the SDK's process-wide settings as a map from ConfigurationKey to ConfigEntry with string
 * defaults, together with session identifiers and the set of data types to skip. InitTask assigns
 * prefs and appId, then replays unexpired stored settings through setConfigValue, which refuses
 * values the entry's validator rejects. applyDynamicConfig takes a server JSON reply, updates the
 * in-memory entries, and writes the same names, the expiry time and the ignored types to prefs so
 * a later start can reload them. prefs must be assigned before applyDynamicConfig runs.
 */
package ru.cydatia.sdk

import android.content.SharedPreferences
import org.json.JSONObject
import ru.cydatia.sdk.exc.InvalidConfigurationException

internal object Config {
    // Common
    final val PERSIST_PREFS = "CybertonicaSPref"

    /**
     * Stores an absolute epoch-millisecond expiry time, which InitTask compares with the current
     * time at startup.
     */
    final val DYN_CONFIG_EXPIRATION_T = "CYBERTONICA_CONFIG_EXPIRATION_T"
    final val DYN_CONFIG_IGNORED_DATA = "CYBERTONICA_IGNORED_DATA"

    /**
     * Computed once when the object is first initialised, so it stays the same for the life of the
     * process but not across restarts.
     */
    final val sessionId = SdkUtils.generateSessionId()
    var appId: String? = null
    var sessionToken: String? = null
    var fingerprintId: String? = null

    /**
     * Reading this before InitTask assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var prefs: SharedPreferences
    /**
     * associateByTo into a LinkedHashMap keeps declaration order, and each key maps to exactly one
     * entry.
     */
    val configs = listOf<ConfigEntry>(
            ConfigEntry(ConfigurationKey.SERVER_BASE_URL, "https://collector.example", com.google.firebase.concurrent.i(23)),
            ConfigEntry(ConfigurationKey.SERVER_FINGERPRINT_SUFFIX, "/v3/fingerprint", com.google.firebase.concurrent.i(23)),
            ConfigEntry(ConfigurationKey.SERVER_TRACKING_SUFFIX, "/v3/tracking", com.google.firebase.concurrent.i(23)),
            ConfigEntry(ConfigurationKey.SERVER_LOGEVENT_SUFFIX, "/v2/logevent", com.google.firebase.concurrent.i(23)),
            ConfigEntry(ConfigurationKey.SERVER_CONNECTION_TIMEOUT, "30", com.google.firebase.concurrent.i(25)),
            ConfigEntry(ConfigurationKey.SERVER_READ_TIMEOUT, "30", com.google.firebase.concurrent.i(25)),
            ConfigEntry(ConfigurationKey.MAX_REQUEST_DELAY, "10", com.google.firebase.concurrent.i(25)),
            ConfigEntry(ConfigurationKey.MAX_RETRIES_COUNT, "5", com.google.firebase.concurrent.i(25)),
            ConfigEntry(ConfigurationKey.FINGERPRINT_MIN_INTERVAL, "14400", com.google.firebase.concurrent.i(25)),
            ConfigEntry(ConfigurationKey.TRACKING_MIN_INTERVAL, "10", com.google.firebase.concurrent.i(25)),
            ConfigEntry(ConfigurationKey.TRACKING_MAX_INTERVAL, "60", com.google.firebase.concurrent.i(25)),
            ConfigEntry(ConfigurationKey.SENSORS_INTERVAL, "3", com.google.firebase.concurrent.i(25)),
            ConfigEntry(ConfigurationKey.SENSORS_ACCURACY_THRESHOLD, "0.01", com.google.firebase.concurrent.i(24)),
            ConfigEntry(ConfigurationKey.LOG_SENT_DATA, "disabled", com.google.firebase.concurrent.i(22)),
            ConfigEntry(ConfigurationKey.DEBUG_LOG, "disabled", com.google.firebase.concurrent.i(22))
    ).associateByTo(LinkedHashMap<ConfigurationKey, ConfigEntry>(), {
        it.key
    })

    /**
     * Filled from stored names at startup; InitTask drops and disables the collectors for these
     * types.
     */
    val ignoredDataTypes = mutableSetOf<Cybertonica.Type>()

    var eventId: EventId?

    init {
        eventId = null
    }

    /**
     * Returns the raw string, which callers parse; the !! throws for a key that has no entry in
     * configs.
     */
    fun getConfigValue(key: ConfigurationKey) = configs[key]!!.value

    fun applyDynamicConfig(dyn: JSONObject) {
        // A reply without "config" changes nothing, even if it carries config_ttl or ignored_data.
        if (!dyn.has("config")) {
            return
        }

        try {
            // The ttl is added to the current time; at time 1000 a ttl of 500 stores 1500, so a
            // start at 1500 still loads the values and one at 1501 does not. A missing config_ttl
            // or ignored_data throws into the catch below.
            val expiration = System.currentTimeMillis() + dyn.getLong("config_ttl")
            val ignoredData = dyn.getJSONArray("ignored_data").let {
                val result = HashSet<String>()
                for (i in 0 until it.length()) {
                    result.add(it.getString(i))
                }
                result
            }
            // org.json getString coerces non-string values, so a JSON number 30 is stored as "30".
            val config = dyn.getJSONObject("config").let {
                val result = LinkedHashMap<String, String>()
                for (key in it.keys()) {
                    result[key] = it.getString(key)
                }
                result
            }

            // If a name is unknown or a value fails validation, the exception skips it.apply(), so
            // nothing is persisted, while entries set earlier in the loop keep their new in-memory
            // values.
            prefs.edit().let {
                it.putLong(Config.DYN_CONFIG_EXPIRATION_T, expiration)
                it.putStringSet(Config.DYN_CONFIG_IGNORED_DATA, ignoredData)
                for ((name, value) in config) {
                    // valueOf throws IllegalArgumentException for a name that is not a
                    // ConfigurationKey.
                    val key = ConfigurationKey.valueOf(name)
                    setConfigValue(key, value)
                    it.putString(name, value)
                }
                it.apply()
            }
        } catch (exc: Exception) {
            // Errors are logged rather than rethrown, so the caller never sees a failed update.
            SdkUtils.logError("Cannot apply dynamic configuration", exc)
        }
    }

    /**
     * Validation runs before assignment, so a refused value leaves the previous value in place.
     */
    fun setConfigValue(key: ConfigurationKey, value: String) {
        val entry = configs[key]!!
        if (!entry.validator.isValid(value)) {
            throw InvalidConfigurationException(entry.key.name, value)
        }

        entry.value = value
    }
}
