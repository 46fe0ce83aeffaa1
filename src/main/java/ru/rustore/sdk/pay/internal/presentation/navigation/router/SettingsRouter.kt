/*
 * Settings router exposing the Navigator it receives, with no behavior of its own.
 */
package ru.rustore.sdk.pay.internal.presentation.navigation.router

import ru.rustore.sdk.pay.internal.presentation.navigation.Navigator

internal class SettingsRouter(
    val navigator: Navigator
)
