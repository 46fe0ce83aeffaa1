package ru.cydatia.sdk

import java.util.Collections

/** Host-supplied key/value pairs sent with every payload under "extra". */
class ExtraFields private constructor() {
    val fields: MutableMap<String, String?> = Collections.synchronizedMap(LinkedHashMap())

    companion object {
        @JvmField
        val instance = ExtraFields()
    }
}
