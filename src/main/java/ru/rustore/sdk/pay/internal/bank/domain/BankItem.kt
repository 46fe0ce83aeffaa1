package ru.rustore.sdk.pay.internal.bank.domain

import ru.rustore.sdk.pay.model.PackageName
import ru.rustore.sdk.pay.model.Url

/** A bank that pays by SBP. */
internal data class Bank(val name: String)

/** The bank's app: the deep-link scheme that opens it. */
internal data class BankApp(val scheme: String)

/** A bank offered for SBP payment, with its logo and installed app. */
internal data class BankItem(
    val bank: Bank,
    val logoUrl: Url,
    val packageName: PackageName,
    val app: BankApp,
)
