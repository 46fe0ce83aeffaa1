package ru.rustore.sdk.pay.internal.network.appversion

import android.content.Context
import androidx.lifecycle.S

/** The host app's version code, read once from the package manager (null when unknown). */
internal class AppVersionProvider(val context: Context) {
    val versionCode: Long? by lazy { S(11, this).invoke() as Long? }
}
