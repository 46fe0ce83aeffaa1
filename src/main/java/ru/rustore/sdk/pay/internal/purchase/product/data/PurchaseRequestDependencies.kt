package ru.rustore.sdk.pay.internal.purchase.product.data

import ru.rustore.sdk.install.identifier.internal.domain.InstallIdentifierUseCase
import ru.rustore.sdk.pay.internal.network.connection.ConnectionClient
import ru.rustore.sdk.scoring.internal.ScoringManager

/** What the two-step purchase request needs (j kind 10): the connection, install id and scoring. */
internal class PurchaseRequestDependencies(val connectionClient: ConnectionClient, val installIdentifierUseCase: InstallIdentifierUseCase, val scoringManager: ScoringManager)
