package androidx.emoji2.text

import android.util.Log
import ru.cydatia.sdk.Cybertonica

/** Own Cybertonica captcha check under a shortened name (14 = v1 answer, 15 = v2 points). */
class m(
    private val owner: Cybertonica,
    private val token: String,
    private val answer: Any,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val version = if (kind == 15) 2 else 1
        Log.w("Cybertonica", "Captcha v$version verification is not supported by this build (team " + owner.getTeam() + ")")
    }
}
