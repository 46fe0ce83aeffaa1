/*
 * Each test starts its own PayBackend, builds a client on a new DependencyContainer through the
 * private constructor and empties the session, token and user stores, so every test begins with no
 * session. Calls return Single values; await blocks on them for up to 10 s. backend.requests then
 * shows which method and path the client used, with its headers, query and body, and backend
 * switches such as unauthorized, badSignature and route shape the replies.
 */
package ru.rustore.sdk.pay.internal.network

import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cydatia.sdk.Cybertonica
import ru.rustore.pay.backend.PayBackend
import ru.rustore.sdk.pay.RuStorePayClient
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.model.ConsoleApplicationId
import ru.rustore.sdk.pay.internal.network.session.AnonymousSession
import ru.rustore.sdk.pay.internal.network.session.WebAuthorizedSession
import ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.WebAuthViewModel
import ru.rustore.sdk.pay.model.DeveloperPayload
import ru.rustore.sdk.pay.model.OrderId
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.ProductPurchaseParams
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.single.Single

/** The pay client against the loopback back end: sessions, signed answers, the 401 retry, purchase requests. */
@RunWith(RobolectricTestRunner::class)
class PayNetworkTest {
    // A fresh key id per test: the key cache outlives a test.
    private val backend = PayBackend().apply { keyId = "key-" + System.nanoTime() }.start()
    private lateinit var client: RuStorePayClient
    private lateinit var container: DependencyContainer

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // The module keeps its first client for the process (and makes the image loader once): each test gets a
        // client on a fresh container for its own application, as init builds it.
        RuStorePayClient.init(app, "console-app")
        // The container gets the same console id as init and is also set as the shared instance,
        // so the client and any lookup of DependencyContainer.instance see one container.
        container = DependencyContainer(app, ConsoleApplicationId("console-app"), kotlin.collections.builders.f())
        DependencyContainer.instance = container
        // The constructor that takes a container is not public, so it is made accessible before
        // newInstance.
        client = RuStorePayClient::class.java.getDeclaredConstructor(DependencyContainer::class.java)
            .apply { isAccessible = true }.newInstance(container)
        // Emptying all three stores makes the first call of each test take a session anew; the
        // anonymous test counts on exactly one token request.
        with(container.sessionHolder.value) { listOf(sessionStore, tokenStore, userStore).forEach { it.reference.set(null) } }
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * The first lambda receives the error and the second the value; getOrThrow rethrows a stored
     * failure on the test thread.
     */
    private fun <T> Single<T>.await(): T {
        val latch = CountDownLatch(1)
        val result = AtomicReference<Result<T>>()
        subscribe({ result.set(Result.failure(it)); latch.countDown() }, { result.set(Result.success(it)); latch.countDown() })
        assertTrue("no answer in 10 s", latch.await(10, TimeUnit.SECONDS))
        return result.get().getOrThrow()
    }

    /**
     * The call must fail: a success leaves no exception, and !! then throws.
     */
    private fun failure(single: Single<*>): Throwable = runCatching { single.await() }.exceptionOrNull()!!

    /**
     * A PAID purchase as the backend lists it; a caller can overwrite status afterwards, as the
     * subscription case does with ACTIVE.
     */
    private fun paid(id: String, type: String = "CONSUMABLE") = JSONObject()
        .put("purchaseId", id).put("invoiceId", "inv-$id").put("productId", "coins").put("productType", type).put("status", "PAID")

    @Test
    fun anonymousSessionIsTakenOnceAndSentAsBearer() {
        assertEquals(emptyList<Any>(), client.getPurchases().await())
        // The second call reuses the stored session, so there is one token POST in all.
        client.getPurchases().await()

        val tokenRequests = backend.requests("POST", "v1/monetization/api/token/anonymous")
        assertEquals(1, tokenRequests.size)
        val body = JSONObject(tokenRequests[0].body)
        assertEquals(RuntimeEnvironment.getApplication().packageName, body.getString("packageName"))
        assertTrue(body.has("signature"))
        assertTrue(tokenRequests[0].header("ct-session-id") != null && tokenRequests[0].header("x-device-id") != null)
        // Every purchases GET carries anon-1, the token from the single anonymous request.
        backend.requests("GET", "api/v1/purchases").forEach { assertEquals("Bearer anon-1", it.header("Authorization")) }
        assertEquals("anon-1", (container.sessionHolder.value.sessionStore.reference.get() as AnonymousSession).token)
    }

    @Test
    fun webSignInSessionSendsLaterRequestsToItsHostWithItsToken() {
        // A second backend serves as the payment host; its own key id keeps its key apart in the
        // key cache.
        val payment = PayBackend().apply { keyId = backend.keyId + "-web" }.start()
        try {
            System.setProperty(PayBackend.HOST_PROPERTY, backend.url()) // payment.start() pointed the api host at itself
            payment.purchases.add(paid("p-web"))
            // The session JSON names the payment host, its token and the sandbox flag.
            WebAuthViewModel(Url("https://auth.example/"), container)
                .setSession("""{"paymentBaseUrl":"${payment.url()}","token":"web-token","sandboxEnabled":true}""")
            val holder = container.sessionHolder.value
            // The session lands on the holder only after the main looper runs, so the loop idles
            // it up to 100 times, 50 ms apart (about 5 s).
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (holder.sessionStore.reference.get() != null) break
                Thread.sleep(50)
            }
            val session = holder.sessionStore.reference.get() as WebAuthorizedSession
            assertTrue(session.sandboxEnabled)

            assertEquals("p-web", client.getPurchases().await().single().purchaseId.value)
            assertEquals("Bearer web-token", payment.requests("GET", "api/v1/purchases").single().header("Authorization"))
            // The api backend saw no request at all, so the purchases call went to the web
            // session's host alone.
            assertTrue(backend.requests.isEmpty())
        } finally {
            payment.stop()
        }
    }

    @Test
    fun signedAnswerIsCheckedWithTheServedKeyKeptPerKeyId() {
        backend.purchases.add(paid("p-1"))
        assertEquals("p-1", client.getPurchases().await().single().purchaseId.value)
        client.getPurchases().await()
        // Two signed answers but one key fetch, because the key is kept per key id.
        assertEquals(1, backend.requests("GET", "api/v1/keys/public").size)
    }

    @Test
    fun badSignatureAndBlankKeyIdAreRefused() {
        backend.badSignature = true
        assertTrue(failure(client.getPurchases()) is RuStorePaymentException.RuStorePaySignatureException)
        backend.badSignature = false
        // A blank key id ends in IllegalStateException, not the signature exception.
        backend.keyId = " "
        assertTrue(failure(client.getPurchases()) is IllegalStateException)
    }

    @Test
    fun unauthorizedIsRetriedOnceWithAFreshSession() {
        client.getPurchases().await()
        // With one 401 queued, the second call first fails with anon-1, then takes a new token,
        // anon-2, and succeeds on the retry: three GETs in all.
        backend.unauthorized.set(1)
        client.getPurchases().await()
        assertEquals(
            listOf("Bearer anon-1", "Bearer anon-1", "Bearer anon-2"),
            backend.requests("GET", "api/v1/purchases").map { it.header("Authorization") },
        )
    }

    @Test
    fun secondUnauthorizedIsPassedOnAndAWebSessionIsDropped() {
        // Two 401s use up the single retry, so the second one reaches the caller with code
        // UNAUTHORIZED.
        backend.unauthorized.set(2)
        assertEquals("UNAUTHORIZED", (failure(client.getPurchases()) as RuStorePaymentException.RuStorePaymentNetworkException).code)

        val holder = container.sessionHolder.value
        // With a web session, a single 401 already fails the call and leaves the session store
        // empty.
        holder.set(WebAuthorizedSession(backend.url(), "web-token", false))
        backend.unauthorized.set(1)
        assertTrue(failure(client.getPurchases()) is RuStorePaymentException.RuStorePaymentNetworkException)
        assertNull(holder.sessionStore.reference.get())
    }

    @Test
    fun errorCodesBecomeNetworkExceptionsAndTheTokenRequestPausesScoringAfter() {
        // Scoring is resumed first, so the pause checked below comes from the failed request.
        val scoring = Cybertonica.getInstance().apply { resume() }
        backend.route("GET", "api/v1/purchases") { PayBackend.json(400, """{"code":"BAD_REQUEST","message":"bad"}""") }
        assertEquals("BAD_REQUEST", (failure(client.getPurchases()) as RuStorePaymentException.RuStorePaymentNetworkException).code)
        assertTrue(scoring.isPaused())
        val pausedWhileSent = AtomicReference<Boolean>()
        // The token route notes whether scoring was paused while the request was handled; the test
        // expects it to be running.
        backend.route("POST", "v1/monetization/api/token/anonymous") { pausedWhileSent.set(scoring.isPaused()); PayBackend.json(503, "down") }
        // With no session and no token, the next call must request a new token, and that request
        // now gets 503.
        container.sessionHolder.value.sessionStore.reference.set(null)
        container.sessionHolder.value.tokenStore.reference.set(null)
        assertEquals("503", (failure(client.getPurchases()) as RuStorePaymentException.RuStorePaymentNetworkException).code)
        // Scoring ran during the token request and was paused again after it failed.
        assertEquals(false, pausedWhileSent.get())
        assertTrue(scoring.isPaused())
    }

    @Test
    fun purchaseRequestsCarryFiltersPayloadAndHeaders() {
        backend.purchases.add(paid("p-sub", "SUBSCRIPTION").put("status", "ACTIVE"))
        backend.purchases.add(paid("p-1"))
        val subs = client.getPurchases(ProductType.SUBSCRIPTION, SubscriptionPurchaseStatus.ACTIVE).await()
        assertEquals(listOf("p-sub"), subs.map { it.purchaseId.value })
        // The filters travel as query parameters, in this order.
        assertEquals("productType=SUBSCRIPTION&purchaseStatus=ACTIVE", backend.requests("GET", "api/v1/purchases").single().query)

        client.confirmTwoStepPurchase(PurchaseId("p-1"), DeveloperPayload("payload/1")).await()
        assertEquals("CONFIRMED", backend.purchase("p-1").getString("status"))
        // The confirmation path is matched by pattern; the developer payload arrives unchanged in
        // the JSON body.
        assertEquals("payload/1", JSONObject(backend.requests("POST", ".*/confirmation").single().body).getString("developerPayload"))

        // Writes an install id into the install-identifier preferences, so the payment request
        // carries a known rustore-install-id header.
        val installPrefs = (container.dependencyUpperH1.value as ru.rustore.sdk.pay.internal.purchase.product.data.PurchaseRequestDependencies).installIdentifierUseCase.localRepository.storage.preferences
        installPrefs.edit().putString("INSTALL_IDENTIFIER_VALUE_KEY", """{"installationId":"install-1","versionCode":1,"installationDate":0}""").commit()
        backend.product("coins", "NON_CONSUMABLE", 100, "Coins")
        val result = container.purchaseInteractor.value.purchaseTwoStep(ProductPurchaseParams(ProductId("coins"), orderId = OrderId("order-1"))).await()
        val request = backend.requests("POST", ".*/twoStepPayment").single()
        assertEquals("api/v1/purchases/products/coins/twoStepPayment", request.path)
        assertEquals("install-1", request.header("rustore-install-id"))
        assertTrue(request.header("ct-session-id") != null)
        // The params give no quantity, yet the body carries 1.
        assertEquals(1, JSONObject(request.body).getInt("quantity"))
        assertEquals(OrderId("order-1"), result.orderId)
        assertEquals(ProductType.NON_CONSUMABLE_PRODUCT, result.productType)
        // A two-step purchase rests at INVOICE_CREATED, not PAID, until it is confirmed.
        assertEquals("INVOICE_CREATED", backend.purchase(result.purchaseId.value).getString("status"))
    }
}
