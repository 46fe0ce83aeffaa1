package ru.cydatia.sdk

/** Receiver for getCaptcha/getCaptchaV2 (CaptchaTask answers it). */
interface CaptchaCallback {
    fun onCaptcha(captcha: String?, error: Exception?)
}

/** Receiver for verifyCaptcha/verifyCaptchaV2 (CaptchaVerificationTask answers it). */
interface CaptchaVerificationCallback {
    fun onVerified(success: Boolean, error: Exception?)
}
