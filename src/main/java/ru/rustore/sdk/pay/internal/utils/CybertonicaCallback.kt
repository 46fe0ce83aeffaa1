/*
 * Maps an event value to a pause or resume of scoring, chosen by mode. Modes 0 and 3 expect a
 * Disposable and resume the Cybertonica instance while holding the scoringManager monitor; every
 * other mode pauses scoringManager.
 */
package ru.rustore.sdk.pay.internal.utils

import ru.rustore.sdk.pay.internal.security.data.SecurityDataSource
import ru.rustore.sdk.reactive.core.Disposable
import ru.cydatia.sdk.Cybertonica

internal class CybertonicaCallback(
    private val securityData: SecurityDataSource,
    private val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0,
            3,
            -> {
                value as Disposable
                synchronized(securityData.scoringManager) {
                    Cybertonica.getInstance().resume()
                }
            }

            1 -> securityData.scoringManager.pause()

            2 -> {
                // Mode 2 and every unlisted mode cast to Throwable first, so a value of another
                // type throws before the pause happens.
                value as Throwable
                securityData.scoringManager.pause()
            }

            else -> {
                value as Throwable
                securityData.scoringManager.pause()
            }
        }
    }
}
