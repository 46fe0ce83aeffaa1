/*
 * Holds the Build fields whose data-class hash forms the device id suffix.
 */
package ru.rustore.sdk.pay.internal.network.deviceid

internal data class DeviceIdData(
    val manufacturer: String,
    val model: String,
    val hardware: String,
    val device: String
)
