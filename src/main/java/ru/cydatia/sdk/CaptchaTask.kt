package ru.cydatia.sdk

import android.util.Log

/**
 * Captcha request (mode 0 = v1, 1 = v2). The collector has no captcha endpoint in this build, so
 * the callback gets that error on the main thread.
 */
class CaptchaTask(private val owner: Cybertonica, private val mode: Int, private val callback: CaptchaCallback) : Runnable {
    override fun run() {
        val message = "Captcha v" + (mode + 1) + " is not supported by this build (team " + Config.fingerprintId + ")"
        Log.w("Cybertonica", message)
        owner.state.mainHandler.post { callback.onCaptcha(null, UnsupportedOperationException(message)) }
    }
}
