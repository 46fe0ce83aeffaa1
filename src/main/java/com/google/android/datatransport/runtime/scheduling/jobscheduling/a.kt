package com.google.android.datatransport.runtime.scheduling.jobscheduling

import ru.cydatia.sdk.DataSender
import ru.cydatia.sdk.SdkCore

/** Own Cybertonica start job under a shortened name: kind 9 resends payloads earlier sessions kept. */
class a(private val kind: Int) : Runnable {
    override fun run() {
        val context = SdkCore.instance.context ?: return
        if (kind == 9) {
            DataSender.flushPending(context)
        }
    }
}
