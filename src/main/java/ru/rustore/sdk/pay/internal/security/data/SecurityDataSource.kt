package ru.rustore.sdk.pay.internal.security.data

import ru.rustore.sdk.scoring.internal.ScoringManager

/** The anti-fraud scoring the payment screens resume and pause. */
internal class SecurityDataSource(val scoringManager: ScoringManager)
