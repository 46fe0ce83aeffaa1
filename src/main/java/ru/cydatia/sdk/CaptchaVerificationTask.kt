package ru.cydatia.sdk

import android.util.Log

/**
 * Cybertonica captcha check (14 = v1 answer, 15 = v2 points). The
 * collector has no captcha endpoint in this build, so the callback gets that error on the main thread.
 */
class CaptchaVerificationTask(
    private val owner: Cybertonica,
    private val token: String,
    private val answer: Any,
    private val kind: Int,
    private val callback: CaptchaVerificationCallback,
) : Runnable {
    override fun run() {
        val version = if (kind == 15) 2 else 1
        val message = "Captcha v$version verification is not supported by this build (team " + owner.getTeam() + ")"
        Log.w("Cybertonica", message)
        owner.state.mainHandler.post { callback.onVerified(false, UnsupportedOperationException(message)) }
    }
}
