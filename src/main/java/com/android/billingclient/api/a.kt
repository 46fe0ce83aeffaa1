package com.android.billingclient.api

/** Own Cybertonica event id under a shortened name: a = channel, b = extId (Cybertonica.setEventId). */
class a {
    @JvmField
    var a: String? = null

    @JvmField
    var b: String? = null
}
