package ru.cydatia.sdk

/** Cybertonica start job: kind 9 resends payloads earlier sessions kept. */
class ResendPendingTask(private val kind: Int) : Runnable {
    override fun run() {
        val context = SdkCore.instance.context ?: return
        if (kind == 9) {
            DataSender.flushPending(context)
        }
    }
}
