/*
 * Calls the back end's purchase and product endpoints and turns their signed JSON answers into the
 * SDK's model types. Each call builds its request inside a Single. Except for confirmation, the
 * request goes through signedBody, which sends it, runs the signature check and returns "body".
 * The endpoint's map then parses that value with parsePurchase, parseProduct or the inline
 * ProductPurchaseResult builder. Purchase requests first pass through fromStore. It waits for the
 * install-id fetch to end, whether it succeeds or fails, and then loads the store user session
 * before building the request. PurchaseDataTransform turns getPurchase into a plain function from
 * a purchase id.
 */
package ru.rustore.sdk.pay.internal.purchase.data

import androidx.window.layout.j
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import ru.rustore.sdk.analytics.SwitchFunction
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.connection.ConnectionClient
import ru.rustore.sdk.pay.internal.network.connection.GetRequest
import ru.rustore.sdk.pay.internal.network.connection.PostRequest
import ru.rustore.sdk.pay.internal.network.session.authorized.StoreUserSession
import ru.rustore.sdk.pay.internal.network.signature.SignatureLoggerHolder
import ru.rustore.sdk.pay.model.AmountLabel
import ru.rustore.sdk.pay.model.Currency
import ru.rustore.sdk.pay.model.Description
import ru.rustore.sdk.pay.model.DeveloperPayload
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.OrderId
import ru.rustore.sdk.pay.model.GracePeriod
import ru.rustore.sdk.pay.model.HoldPeriod
import ru.rustore.sdk.pay.model.MainPeriod
import ru.rustore.sdk.pay.model.Price
import ru.rustore.sdk.pay.model.Product
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.ProductPurchase
import ru.rustore.sdk.pay.model.ProductPurchaseParams
import ru.rustore.sdk.pay.model.ProductPurchaseResult
import ru.rustore.sdk.pay.model.ProductPurchaseStatus
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PromoPeriod
import ru.rustore.sdk.pay.model.Purchase
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Quantity
import ru.rustore.sdk.pay.model.SubscriptionInfo
import ru.rustore.sdk.pay.model.SubscriptionPeriod
import ru.rustore.sdk.pay.model.SubscriptionPurchase
import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus
import ru.rustore.sdk.pay.model.Title
import ru.rustore.sdk.pay.model.TrialPeriod
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.single.MappedSingle
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleCreate
import ru.rustore.sdk.reactive.single.SingleFromCallable

/**
 * Purchases on the back end. Answers are signed ({"signatureKeyId", "signature", "body"}) and
 * are checked (j kind 7, SwitchFunction 6) before "body" is read.
 */
internal class PurchaseInteractor(
    private val connection: ConnectionClient,
    private val signature: SignatureLoggerHolder,
    private val twoStep: ru.rustore.sdk.pay.internal.purchase.product.data.PurchaseRequestDependencies,
    private val storeUser: StoreUserSession,
) {
    /** GET api/v1/purchases, optionally filtered by product type and status. */
    fun getPurchases(productType: ProductType? = null, status: PurchaseStatus? = null): Single<List<Purchase>> =
        signedBody(SingleFromCallable(j(8, productType, status))).map { body ->
            val array = (body as? JSONArray) ?: (body as JSONObject).optJSONArray("purchases") ?: JSONArray()
            // The body may be a bare array, or an object holding "purchases". An object without
            // that key gives an empty list, and any other body type throws ClassCastException.
            // getJSONObject throws JSONException for an element that is not an object, so one bad
            // element fails the whole list.
            List(array.length()) { parsePurchase(array.getJSONObject(it)) }
        }

    /** GET api/v1/purchases/{purchaseId}. */
    fun getPurchase(purchaseId: PurchaseId): Single<Purchase> =
        signedBody(SingleFromCallable { GetRequest("api/v1/purchases/" + purchaseId.value) }).map { parsePurchase(it as JSONObject) }

    /** POST api/v1/purchases/{purchaseId}/confirmation. */
    fun confirmTwoStepPurchase(purchaseId: PurchaseId, developerPayload: DeveloperPayload? = null): Single<Unit> =
        SingleFromCallable(j(purchaseId, developerPayload)).flatMap { connection.createRequest(it as ru.rustore.sdk.pay.internal.network.connection.ConnectionRequest) }.map { }

    /** POST api/v1/purchases/products/{productId}/twoStepPayment. */
    fun purchaseTwoStep(params: ProductPurchaseParams): Single<ProductPurchaseResult> =
        purchaseResult(fromStore(j(10, twoStep, params)), params, PurchaseType.TWO_STEP)

    /** POST api/v1/purchases/products/{productId}/oneStepPayment: kind 10's request, for a purchase paid at once. */
    fun purchase(params: ProductPurchaseParams): Single<ProductPurchaseResult> =
        purchaseResult(fromStore {
            (j(10, twoStep, params).invoke() as PostRequest).let { it.copy(urlEndpoint = it.urlEndpoint.replace("/twoStepPayment", "/oneStepPayment")) }
        }, params, PurchaseType.ONE_STEP)

    /** [request], built once the store app has been asked for its install id (kind 10 sends it) and its user's session. */
    private fun fromStore(request: () -> Any?): Single<Any?> =
        SingleCreate<Unit> { done -> twoStep.installIdentifierUseCase.fetch().subscribe({ done.onSuccess(Unit) }, { done.onSuccess(Unit) }) }
            .flatMap { storeUser.load() }.map { request() }

    /**
     * Shared by the one-step and two-step calls. The answer is read through signedBody, and the
     * given purchaseType and params fill any field the answer leaves out.
     */
    private fun purchaseResult(request: Single<Any?>, params: ProductPurchaseParams, purchaseType: PurchaseType): Single<ProductPurchaseResult> =
        signedBody(request).map { body ->
            val json = body as JSONObject
            // purchaseId and invoiceId are required, and getString throws when either is missing.
            // orderId stays null when its key is absent or JSON null. productId falls back to
            // params.productId. A purchaseType missing or unknown to the enum falls back to the
            // caller's type, so a missing one in the one-step call gives ONE_STEP. quantity uses
            // the answer, then params, then 1: with no "quantity" and params.quantity of 3 it is
            // 3, and with neither it is 1. A missing sandbox reads as false.
            ProductPurchaseResult(
                json.optString("orderId").takeIf { json.has("orderId") && !json.isNull("orderId") }?.let(::OrderId),
                PurchaseId(json.getString("purchaseId")),
                ProductId(json.optString("productId", params.productId.value)),
                InvoiceId(json.getString("invoiceId")),
                enumOr(json.optString("purchaseType"), purchaseType),
                productType(json.optString("productType")),
                Quantity(json.optInt("quantity", params.quantity?.value ?: 1)),
                json.optBoolean("sandbox"),
            )
        }

    /** GET api/v1/products?productIds=a,b: the products of these ids that the back end knows. */
    fun getProducts(productIds: List<ProductId>): Single<List<Product>> =
        signedBody(SingleFromCallable { GetRequest("api/v1/products?productIds=" + URLEncoder.encode(productIds.joinToString(",") { it.value }, "UTF-8")) })
            .map { body ->
                val array = (body as JSONObject).optJSONArray("products") ?: JSONArray()
                // The body must be a JSON object. When "products" is missing the list is empty,
                // and getJSONObject throws for any element that is not an object.
                List(array.length()) { parseProduct(array.getJSONObject(it)) }
            }

    /** Sends the request, checks the answer's signature and returns its "body" (object or array). */
    @Suppress("UNCHECKED_CAST")
    private fun signedBody(request: Single<Any?>): Single<Any> {
        // The value the request Single produces is cast to ConnectionRequest. A request builder
        // that returns anything else fails with ClassCastException before anything is sent.
        val response = MappedSingle(request, { it: Any? -> connection.createRequest(it as ru.rustore.sdk.pay.internal.network.connection.ConnectionRequest) }, 0)
        // The check runs on each network result before any body is read. The unchecked cast below
        // treats the checked Single as yielding a NetworkRequestResult, because responseBody is
        // read from it next.
        val verified = MappedSingle(response, { it: Any? ->
            val result = it as NetworkRequestResult
            // Each result gets its own check pair, built from the shared signature holder and that
            // same result.
            MappedSingle(SingleFromCallable(j(7, signature, result)), SwitchFunction(6, signature, result), 0)
        }, 0) as Single<NetworkRequestResult>
        // The raw response must be a JSON object with a "body" key, or JSONObject throws. For
        // {"signatureKeyId":"k","signature":"s","body":[...]} this returns the inner JSONArray.
        // Callers cast the value to the shape they expect.
        return verified.map { JSONObject(it.responseBody).get("body") }
    }

    /**
     * Reads the fields both purchase kinds share once, then builds one subtype by "productType".
     * Missing purchaseId or invoiceId throws JSONException. A missing price reads as 0 and a
     * missing productId as empty text.
     */
    private fun parsePurchase(json: JSONObject): Purchase {
        // Kept as text because its meaning depends on the subtype chosen below. "ACTIVE" is a
        // subscription status but not a product status, so on a product it falls back to
        // PROCESSING.
        val status = json.optString("status")
        // The arguments here are positional and must follow Common's declared order. orderId and
        // developerPayload stay null when their key is absent or JSON null.
        val common = Common(
            PurchaseId(json.getString("purchaseId")),
            InvoiceId(json.getString("invoiceId")),
            json.optString("orderId").takeIf { json.has("orderId") && !json.isNull("orderId") }?.let(::OrderId),
            enumOr(json.optString("purchaseType"), PurchaseType.UNDEFINED),
            Description(json.optString("description")),
            date(json.opt("purchaseTime")),
            Price(json.optInt("price")),
            AmountLabel(json.optString("amountLabel")),
            Currency(json.optString("currency")),
            json.optString("developerPayload").takeIf { json.has("developerPayload") && !json.isNull("developerPayload") }?.let(::DeveloperPayload),
            json.optBoolean("sandbox"),
            ProductId(json.optString("productId")),
        )
        // Only the exact text "SUBSCRIPTION" selects a subscription. Any other value, including a
        // missing one, builds a ProductPurchase.
        return if (json.optString("productType") == ProductType.SUBSCRIPTION.name) {
            // Inside with(common), the bare names resolve to Common's properties.
            with(common) {
                // The arguments are positional in SubscriptionPurchase's declared order. A missing
                // expirationDate gives null, and a missing gracePeriodEnabled reads as false.
                SubscriptionPurchase(
                    purchaseId, invoiceId, orderId, purchaseType, enumOr(status, SubscriptionPurchaseStatus.PROCESSING),
                    description, purchaseTime, price, amountLabel, currency, developerPayload, sandbox, productId,
                    date(json.opt("expirationDate")), json.optBoolean("gracePeriodEnabled"),
                )
            }
        } else {
            // Inside with(common), the bare names resolve to Common's properties.
            with(common) {
                // A missing quantity gives 1. A productType missing or not recognised by
                // productType() gives CONSUMABLE_PRODUCT.
                ProductPurchase(
                    purchaseId, invoiceId, orderId, purchaseType, enumOr(status, ProductPurchaseStatus.PROCESSING),
                    description, purchaseTime, price, amountLabel, currency, developerPayload, sandbox, productId,
                    Quantity(json.optInt("quantity", 1)), productType(json.optString("productType")),
                )
            }
        }
    }

    /**
     * Only productId is required. price is null only when the "price" key is absent, and
     * description is null only when its key is absent.
     */
    private fun parseProduct(json: JSONObject): Product {
        // This is null when either "subscriptionInfo" or its "periods" is missing, which leaves
        // subscriptionInfo null. An empty array gives a SubscriptionInfo with no periods.
        val periods = json.optJSONObject("subscriptionInfo")?.optJSONArray("periods")
        // The arguments are positional and must match Product's declared order.
        return Product(
            ProductId(json.getString("productId")), productType(json.optString("productType")), AmountLabel(json.optString("amountLabel")),
            if (json.has("price")) Price(json.getInt("price")) else null, Currency(json.optString("currency")),
            Url(json.optString("imageUrl")), Title(json.optString("title")),
            json.optString("description").takeIf { json.has("description") }?.let(::Description),
            periods?.let { SubscriptionInfo(List(it.length()) { i -> parsePeriod(it.getJSONObject(i)) }) },
        )
    }

    /** {"type": TRIAL, PROMO, MAIN, GRACE or HOLD, "duration", and for the first three "price" and "currency"}. */
    private fun parsePeriod(json: JSONObject): SubscriptionPeriod {
        // Read before the type switch, so every period type needs "duration", and a missing one
        // throws JSONException.
        val duration = json.getString("duration")
        // Types are matched exactly. Any type not listed, "MAIN" included, becomes a MainPeriod
        // and then needs "price" and "currency". A missing "type" throws.
        return when (json.getString("type")) {
            "TRIAL" -> TrialPeriod(json.getLong("price"), duration, json.getString("currency"))
            "PROMO" -> PromoPeriod(json.getLong("price"), duration, json.getString("currency"))
            "GRACE" -> GracePeriod(duration)
            "HOLD" -> HoldPeriod(duration)
            else -> MainPeriod(json.getLong("price"), duration, json.getString("currency"))
        }
    }

    /** The back end names product types as j kind 8 sends them (CONSUMABLE, NON_CONSUMABLE, SUBSCRIPTION). */
    private fun productType(name: String): ProductType = when (name) {
        "CONSUMABLE" -> ProductType.CONSUMABLE_PRODUCT
        "NON_CONSUMABLE" -> ProductType.NON_CONSUMABLE_PRODUCT
        else -> enumOr(name, ProductType.CONSUMABLE_PRODUCT)
    }

    /**
     * Carries the twelve fields both purchase subtypes share between reading them and building the
     * subtype.
     */
    private class Common(
        val purchaseId: PurchaseId, val invoiceId: InvoiceId, val orderId: OrderId?, val purchaseType: PurchaseType,
        val description: Description, val purchaseTime: Date?, val price: Price, val amountLabel: AmountLabel,
        val currency: Currency, val developerPayload: DeveloperPayload?, val sandbox: Boolean, val productId: ProductId,
    )

    /**
     * Matches enum names exactly and is case-sensitive. An empty or unknown name returns the
     * default, so "paid" or "" with default PROCESSING gives PROCESSING.
     */
    private inline fun <reified T : Enum<T>> enumOr(name: String, default: T): T =
        enumValues<T>().firstOrNull { it.name == name } ?: default

    /** ISO-8601 text ("2024-01-31T12:00:00Z"-like) or epoch millis; null when absent. */
    private fun date(value: Any?): Date? = when (value) {
        is Number -> Date(value.toLong())
        is String -> runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(value) }.getOrNull()
        else -> null
    }
}

/** Kind 2: a purchase id -> the purchase loaded from the back end. */
internal class PurchaseDataTransform(private val kind: Int, private val interactor: PurchaseInteractor) : (Any?) -> Any? {
    /**
     * A value that is not a PurchaseId throws ClassCastException. The result is the Single from
     * getPurchase, not a Purchase, so the caller still has to subscribe to it.
     */
    override fun invoke(value: Any?): Any? = interactor.getPurchase(value as PurchaseId)
}
