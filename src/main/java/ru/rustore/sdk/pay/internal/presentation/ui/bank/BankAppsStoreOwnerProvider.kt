package ru.rustore.sdk.pay.internal.presentation.ui.bank

/** Store owner provider of the bank app screen (androidx.lifecycle.S 19 reads [fragment]). */
internal class BankAppsStoreOwnerProvider(@JvmField val fragment: BankAppsFragment)
