/*
 * Holds the collaborators for requesting an anonymous session as one object;
 * AnonymousRequestMapper reads requestFactory and scoringManager from it, and ResponseErrorChecker
 * reads exceptionMapper.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

import android.content.Context
import ru.rustore.sdk.metrics.internal.ApiHostProvider
import ru.rustore.sdk.pay.internal.network.ExceptionMapper
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.scoring.internal.ScoringManager

internal class AnonymousSessionDependencies(
    val requestFactory: RequestFactory,
    val metrics: ApiHostProvider,
    val scoringManager: ScoringManager,
    val appSignatureFactory: AppSignatureFactory,
    val exceptionMapper: ExceptionMapper,
    val context: Context
)
