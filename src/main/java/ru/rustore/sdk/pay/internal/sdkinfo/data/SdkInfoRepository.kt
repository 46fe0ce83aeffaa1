package ru.rustore.sdk.pay.internal.sdkinfo.data

/** The SDK's own name, type and version, sent with every request. */
internal class SdkInfoRepository(val type: String = "KOTLIN") {
    val name = "ru.rustore.sdk:pay"
    val version = "10.1.0"

    fun get(): SdkInfoRepository = this

    /** Value of the user-agent-like header the back end logs. */
    fun header(): String = "$name/$version ($type)"
}
