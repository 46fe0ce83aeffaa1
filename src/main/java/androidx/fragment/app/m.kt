package androidx.fragment.app

import ru.rustore.sdk.pay.internal.network.connection.ConnectionRequest
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.internal.network.session.web.WebSessionDependencies

/** Merged callable of the pay module: [d] picks the body over the captured [a], [b], [c]. */
class m(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Int) : () -> Any? {

    override fun invoke(): Any? = when (d) {
        // Send request c to host b.
        1 -> (a as RequestFactory).create(b as String, c as ConnectionRequest)
        // Web sign-in: the page's payload b becomes the authorized session (c is the sign-in page URL).
        2 -> (a as WebSessionDependencies).webSessionFactory.create(b as String)
        else -> throw IllegalStateException("m kind $d")
    }
}
