package ru.cydatia.sdk

/** Set by Cybertonica.subscribe; told when a collector reply carries encrypted alerts. */
interface CybertonicaListener {
    fun onEncryptedAlerts(alerts: String)
}
