package ru.rustore.sdk.install.identifier.internal.di

import android.content.ComponentName
import android.content.pm.ResolveInfo

/** The first resolved service as an explicit component, or null when nothing matched. */
fun List<ResolveInfo>.findComponent(): ComponentName? =
    firstNotNullOfOrNull { info -> info.serviceInfo?.let { ComponentName(it.packageName, it.name) } }
