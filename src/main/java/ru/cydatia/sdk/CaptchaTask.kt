package ru.cydatia.sdk

import android.util.Log

/** Captcha request (mode 0 = v1, 1 = v2). The collector has no captcha endpoint in this build. */
class CaptchaTask(private val owner: Cybertonica, private val mode: Int) : Runnable {
    override fun run() {
        Log.w("Cybertonica", "Captcha v" + (mode + 1) + " is not supported by this build (team " + Config.fingerprintId + ")")
    }
}
