/*
 * Puts the package ru.vk.store on the Robolectric device and, for a given action, routes resolving
 * and binding that action to StoreProviderService's binder. install() must run before the code
 * under test looks for the service; reset() puts the service's shared static fields back to their
 * defaults, since they outlive each test.
 */
package ru.vk.store

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test setup: the store app installed on the Robolectric device, its provider for an action bindable. */
object StoreApp {
    val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Names the service class inside the store's package, so resolution and binding below both
     * point at it.
     */
    val component = ComponentName("ru.vk.store", StoreProviderService::class.java.name)

    /**
     * With no action only the package is installed: the store is present, but nothing resolves or
     * binds for any action.
     */
    fun install(action: String? = null) {
        val packageManager = shadowOf(app.packageManager)
        packageManager.installPackage(PackageInfo().apply {
            packageName = "ru.vk.store"
            applicationInfo = ApplicationInfo().apply { packageName = "ru.vk.store" }
        })
        // As on a device, unbinding does not call onServiceDisconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        if (action == null) return
        // Lets a service query for Intent(action) find the store's component.
        packageManager.addResolveInfoForIntent(Intent(action), ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = component.packageName; name = component.className }
        })
        // A bind with the action and this component gets the binder built by binderFor for that
        // action.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(action).setComponent(component), component, StoreProviderService.binderFor(app, action),
        )
    }

    /**
     * Runs the tasks due on the main looper now; delayed tasks not yet due stay queued.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun reset() {
        // Defaults for each shared field, so a value set by one test does not leak into the next.
        StoreProviderService.errorCode = 0
        StoreProviderService.paymentInfo = "[]"
        StoreProviderService.userProfile = null
        StoreProviderService.installationId = "00000000-0000-4000-8000-000000000001"
        StoreProviderService.loggedEvents.clear()
    }
}
