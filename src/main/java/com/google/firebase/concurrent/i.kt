package com.google.firebase.concurrent

import android.util.Log
import ru.cydatia.sdk.ConfigValidator
import ru.cydatia.sdk.CybertonicaListener

/**
 * Cybertonica's setting validators and its default listener, under a shortened outside name.
 * Kinds: 22 an "enabled"/"disabled" switch, 23 a non-blank URL or path, 24 a non-negative
 * decimal, 25 a non-negative whole number; 26 the listener used when nobody subscribed.
 */
class i(private val kind: Int) : ConfigValidator, CybertonicaListener {

    override fun isValid(value: String): Boolean = when (kind) {
        22 -> value == "enabled" || value == "disabled"
        23 -> value.isNotBlank() && value.none { it.isWhitespace() }
        24 -> value.toDoubleOrNull()?.let { it >= 0.0 && !it.isNaN() } == true
        25 -> value.toLongOrNull()?.let { it >= 0 } == true
        else -> false
    }

    // No subscriber: the alerts are only noted in the log.
    override fun onEncryptedAlerts(alerts: String) {
        Log.d("Cybertonica", "Encrypted alerts received with no listener subscribed")
    }
}
