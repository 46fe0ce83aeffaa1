package ru.cydatia.sdk

/** Receiver for getCaptcha/getCaptchaV2 (Cybertonica drops it; see CaptchaTask). */
interface CaptchaCallback {
    fun onCaptcha(captcha: String?, error: Exception?)
}

/** Receiver for verifyCaptcha/verifyCaptchaV2 (Cybertonica drops it; see androidx.emoji2.text.m). */
interface CaptchaVerificationCallback {
    fun onVerified(success: Boolean, error: Exception?)
}
