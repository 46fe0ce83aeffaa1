package ru.rustore.sdk.pay.internal.presentation.navigation.router

import androidx.fragment.app.DialogFragment

/** The pay sheet's host: the bottom sheet currently shown, if any. */
internal class PaySheetHost {
    @Volatile
    var bottomSheet: DialogFragment? = null
}

/** Closes the pay sheet through its host. */
internal class SheetRouter(
    val host: PaySheetHost
)
