/*
 * Bundles the nominal formatter with an Android Context so both travel as one dependency.
 */
package ru.rustore.sdk.pay.internal.presentation.mapper

import android.content.Context

internal class NominalUiDependencies(
    val nominalUiMapper: NominalUiMapper,
    val context: Context
)
