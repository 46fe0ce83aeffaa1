package ru.rustore.sdk.metrics.internal

import android.content.Context
import android.content.Intent
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException
import ru.rustore.sdk.core.exception.RuStoreServiceNotFoundException
import ru.rustore.sdk.install.identifier.internal.data.PurchaseCallback
import ru.rustore.sdk.install.identifier.internal.data.PurchaseListener
import ru.rustore.sdk.install.identifier.internal.di.findComponent
import ru.rustore.sdk.pay.internal.network.session.authorized.PaymentServiceConnection
import ru.rustore.sdk.pay.model.PackageName

class PaymentServiceConnector {

    fun getInstance(context: Context): MetricsComponent {
        // Only one thread at a time can run this check-and-create, whichever connector it calls.
        // Using applicationContext keeps an Activity from being held.
        return synchronized(MetricsComponent::class.java) {
            MetricsComponent.instance ?: MetricsComponent(context.applicationContext).also {
                MetricsComponent.instance = it
            }
        }
    }

        fun bindPaymentService(
            context: Context,
            currentPackageName: PackageName,
            hasPaymentsPermissions: Boolean,
            onSuccess: PurchaseListener,
            onError: PurchaseListener,
        ) {
            // Either package name is enough. If neither check passes, nothing is bound and
            // RuStoreNotInstalledException is thrown.
            val rustorePackage = _COROUTINE.a.B(context, "ru.vk.store.qa")
                    || _COROUTINE.a.B(context, "ru.vk.store")
            if (!rustorePackage) {
                throw RuStoreNotInstalledException()
            }

            val intent = Intent("ru.vk.store.provider.RuStorePaymentInfoProvider")
            // If no matching service component is found, RuStoreServiceNotFoundException is thrown
            // before any binding starts.
            val paymentComponent = context.packageManager
                .queryIntentServices(intent, 0)
                .findComponent() ?: throw RuStoreServiceNotFoundException()
            // Setting the component makes the intent explicit, which bindService requires for
            // services on current Android versions.
            intent.component = paymentComponent

            // Filled in after creation so that the callbacks can reach the connection.
            val connectionRef = Ref.ObjectRef<PaymentServiceConnection>()
            val connection = PaymentServiceConnection(
                applicationPackageName = currentPackageName,
                sandbox = hasPaymentsPermissions,
                purchaseListener = PurchaseCallback(onSuccess, context, connectionRef, 2),
                purchaseEventListener = PurchaseCallback(onError, context, connectionRef, 3),
            )
            // This must be set before binding starts, so the callbacks never read an empty
            // reference.
            connectionRef.element = connection

            // BIND_AUTO_CREATE starts the service if it is not already running. A refused binding
            // is unbound and thrown, so the caller is not left waiting.
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                _COROUTINE.a.N(context, connection)
                throw RuStoreServiceNotFoundException()
            }
        }
}
