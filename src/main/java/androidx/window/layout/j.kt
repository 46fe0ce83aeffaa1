/*
 * Packs a kind number, a receiver and an argument into a no-argument function, and runs the branch
 * chosen by the kind when it is invoked. The branches cover several tasks: reactive subscription
 * plumbing, clearing a payment session, reading a cached public key and parsing a signed response.
 * They also build GET and POST requests for purchase endpoints and store a metrics event in
 * SQLite. The first metrics save also sets up a periodic job. Branch 3 is the only one that keeps
 * state between calls, through the receiver's b flag. Callers must pair each kind with receiver
 * and argument types that match that branch's casts.
 */
package androidx.window.layout

import androidx.lifecycle.S
import kotlin.time.Duration.Companion.minutes
import kotlin.jvm.internal.Ref
import ru.rustore.sdk.pay.model.AppUserEmail
import ru.rustore.sdk.pay.model.AppUserId
import ru.rustore.sdk.pay.model.DeveloperPayload
import ru.rustore.sdk.pay.model.OrderId
import ru.rustore.sdk.pay.model.ProductPurchaseParams
import ru.rustore.sdk.pay.model.ProductPurchaseStatus
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.Quantity
import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus

/** Runs one of several small actions, chosen by [kind], on [receiver] and [argument]. */
class j(
    public val kind: Int,
    public val receiver: Any?,
    public val argument: Any?,
) : () -> Any? {

    /**
     * Builds a kind 9 action. The payload becomes the receiver and the purchase id becomes the
     * argument, which matches the casts in branch 9, and the payload may be null.
     */
    constructor(id: PurchaseId, payload: DeveloperPayload?) : this(9, payload, id)

    /**
     * Each branch casts receiver and argument to the types it expects, and a mismatched pairing
     * throws ClassCastException. Any kind not listed, including negatives, falls through to the
     * else branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // k runs this branch once its producer closes, passing back the same callback i that
            // it registered with the adapter.
            0 -> {
                ((receiver as b).c as androidx.window.layout.adapter.a).b(argument as i)
                Unit
            }
            1 -> {
                // The connection is read from the Ref when the action runs, not when it is built,
                // so the element set last is the one passed.
                _COROUTINE.a.N(
                    receiver as android.content.Context,
                    (argument as Ref.ObjectRef<*>).element as android.content.ServiceConnection,
                )
                Unit
            }
            2 -> {
                val e1 = receiver as android.content.Context
                // Reading the Lazy's value creates the Handler on first access. The new
                // ImageLoader is this branch's result.
                val value = ((argument as com.google.android.material.shape.j).a as Lazy<*>).value as android.os.Handler
                ru.rustore.sdk.imaging.internal.ImageLoader(e1, value)
            }
            3 -> {
                val e1 = receiver as com.android.billingclient.api.k
                // On first use, start the background work and schedule the periodic job unless it is already pending.
                if (!e1.b) {
                    val s1 = S(8, e1)
                    val c1 = ru.rustore.sdk.reactive.single.SingleFromCallable<Any?>(s1)
                    val j1 = com.google.android.gms.common.wrappers.a.D(c1, ru.rustore.sdk.reactive.core.SchedulerProvider.io())
                    val i3 = ru.rustore.sdk.metrics.internal.CompletionHandler(e1, 0)
                    val i4 = ru.rustore.sdk.metrics.internal.CompletionHandler(e1, 1)
                    j1.subscribe(ru.rustore.sdk.reactive.observable.CallbackObserver(i3, i4))
                    val context = (e1.e as ru.rustore.sdk.metrics.internal.ContextHolder).context
                    val scheduler = context.getSystemService(android.app.job.JobScheduler::class.java)!!
                    val allPendingJobs = scheduler.allPendingJobs
                    // The periodic job is scheduled under this fixed id. Checking the pending jobs
                    // first means a later first-use pass doesn't schedule it again.
                    if (allPendingJobs.none { it.id == 88123556 }) {
                        val name = android.content.ComponentName(context, ru.rustore.sdk.metrics.internal.presentation.SendMetricsEventJobService::class.java)
                        var pendingJobsCount = 0
                        // Counts the pending jobs bound to SendMetricsEventJobService. The job
                        // about to be scheduled isn't pending yet, so two existing ones give 2.
                        // The ++ < 0 test throws if the Int count wraps.
                        for (job in scheduler.allPendingJobs) {
                            if (job.service == name && ++pendingJobsCount < 0) {
                                throw java.lang.ArithmeticException("Count overflow has happened.")
                            }
                        }
                        val builder = android.app.job.JobInfo.Builder(88123556, name)
                        // 24 * 60 minutes is one day, or 86,400,000 ms, and setPersisted keeps the
                        // job across device reboots.
                        val builder1 = builder.setPeriodic((24 * 60).minutes.inWholeMilliseconds).setPersisted(true)
                        val bundle = android.os.PersistableBundle()
                        bundle.putInt("pending_jobs_count", pendingJobsCount)
                        scheduler.schedule(builder1.setExtras(bundle).build())
                    }
                    // The flag is set only after every step above succeeds. If anything throws
                    // first, the next call repeats the whole setup.
                    e1.b = true
                }
                val metricsEvent = argument as ru.rustore.sdk.metrics.MetricsEvent
                val storage = (e1.d as ru.rustore.sdk.metrics.internal.MetricsStorage).storage as ru.rustore.sdk.metrics.internal.MetricsStorage
                // Each event is stored under a fresh random UUID, so saving identical events twice
                // makes two rows.
                val s1 = java.util.UUID.randomUUID().toString()
                val bytes = android.support.v4.media.session.a.d(metricsEvent).toByteArray(kotlin.text.Charsets.UTF_8)
                val db = ((storage.storage as ru.rustore.sdk.metrics.internal.MetricsModule).database as Lazy<*>).value as android.database.sqlite.SQLiteDatabase
                val values = android.content.ContentValues()
                values.put("uuid", s1)
                values.put("metrics_event", bytes)
                val insert: Long
                // insert signals failure by returning -1 rather than throwing, and that case is
                // checked once the transaction has ended.
                try {
                    db.beginTransactionNonExclusive()
                    insert = db.insert("metrics_event_table", null, values)
                    db.setTransactionSuccessful()
                } catch (e2: Throwable) {
                    try {
                        throw ru.rustore.sdk.metrics.MetricsEventSaveException(e2)
                    } finally {
                        db.endTransaction()
                    }
                }
                // This line is reached only when nothing threw, and it commits the insert.
                db.endTransaction()
                // Reports the row's UUID so a failed save can be matched to its event.
                if (insert == -1L) {
                    val s2 = "Saving error " + "MetricsEventUuid(value=" + s1 + ")"
                    throw ru.rustore.sdk.metrics.MetricsEventSaveException(s2, null)
                }
                Unit
            }
            4 -> {
                val e1 = receiver as ru.rustore.sdk.metrics.internal.presentation.SendMetricsEventJobService
                val params = argument as android.app.job.JobParameters
                // Finishes the job only while stopped is false. Passing false to jobFinished asks
                // JobScheduler not to reschedule this run.
                if (!e1.stopped) {
                    e1.jobFinished(params, false)
                }
                Unit
            }
            5 -> {
                // Clears the user, token and session references, then returns the given network
                // result unchanged as this action's result.
                val b1 = (receiver as ru.rustore.sdk.pay.internal.network.connection.ConnectionClient).sessionHolder
                b1.userStore.reference.set(null)
                b1.tokenStore.reference.set(null)
                b1.sessionStore.reference.set(null)
                argument as ru.rustore.sdk.pay.internal.network.NetworkRequestResult
            }
            6 -> {
                val a1 = (receiver as ru.rustore.sdk.pay.internal.network.publickey.domain.GetPublicKeyUseCase).repository
                val keyId = argument as String
                val b1 = a1.cachedPublicKeyDataSource
                // An id with no cached key yields null rather than an exception.
                val string = b1.preferences.getString(keyId, null)
                if (string != null) ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel(keyId, string) else null
            }
            7 -> {
                val c1 = (argument as ru.rustore.sdk.pay.internal.network.NetworkRequestResult).responseBody
                // JSONObject throws JSONException if the body isn't valid JSON or a named field is
                // missing. The body field is re-serialised and its escaped slashes restored, so
                // a\/b becomes a/b.
                val json = org.json.JSONObject(c1)
                val string = json.getString("signatureKeyId")
                val string1 = json.getString("signature")
                val s1 = json.get("body").toString().replace("\\/", "/")
                ru.rustore.sdk.pay.internal.network.signature.SignatureResponseDto(string, string1, s1)
            }
            8 -> {
                val status = argument as PurchaseStatus?
                val list = java.util.ArrayList<String>()
                // A null or unlisted type adds no productType parameter.
                when (receiver as ProductType?) {
                    ProductType.CONSUMABLE_PRODUCT -> list.add("productType=CONSUMABLE")
                    ProductType.NON_CONSUMABLE_PRODUCT -> list.add("productType=NON_CONSUMABLE")
                    ProductType.SUBSCRIPTION -> list.add("productType=SUBSCRIPTION")
                    else -> {}
                }
                if (status is ProductPurchaseStatus) {
                    list.add("purchaseStatus=" + status.name)
                } else if (status is SubscriptionPurchaseStatus) {
                    list.add("purchaseStatus=" + status.name)
                }
                // A subscription with a status named S gives
                // api/v1/purchases?productType=SUBSCRIPTION&purchaseStatus=S. With neither filter,
                // the bare path is used.
                val builder = StringBuilder("api/v1/purchases")
                if (list.isNotEmpty()) {
                    builder.append("?")
                    builder.append(list.joinToString("&"))
                }
                val s1 = builder.toString()
                ru.rustore.sdk.pay.internal.network.connection.GetRequest(s1)
            }
            9 -> {
                val e1 = receiver as DeveloperPayload?
                val o1 = e1?.value
                val map = mapOf("developerPayload" to o1)
                val s1 = org.json.JSONObject(map).toString()
                // Removes every backslash from the JSON text, so escaped slashes such as \/ become
                // /.
                val s2 = s1.replace("\\", "")
                // A purchase id with value p1 gives api/v1/purchases/p1/confirmation. This request
                // sends no extra headers.
                val s3 = "api/v1/purchases/" + (argument as PurchaseId).value + "/confirmation"
                val d2 = emptyMap<String, String>()
                ru.rustore.sdk.pay.internal.network.connection.PostRequest(s3, s2, d2)
            }
            10 -> {
                val e1 = receiver as ru.rustore.sdk.pay.internal.purchase.product.data.PurchaseRequestDependencies
                val b1 = e1.installIdentifierUseCase.localRepository.get()
                // The session id is fetched before the request is built and is always sent as the
                // ct-session-id header.
                val s1 = e1.scoringManager.getSessionId("anonymous_payment_token_request")
                val params = argument as ProductPurchaseParams
                val s2 = "api/v1/purchases/products/" + params.productId.value + "/twoStepPayment"
                val quantity: Quantity? = params.quantity
                // A missing quantity defaults to 1.
                val integer = if (quantity != null) quantity.value else 1
                val d2 = "quantity" to integer
                val orderId: OrderId? = params.orderId
                val s3 = orderId?.value
                val d3 = "orderId" to s3
                val developerPayload: DeveloperPayload? = params.developerPayload
                val s4 = developerPayload?.value
                val d4 = "developerPayload" to s4
                val appUserId: AppUserId? = params.appUserId
                val s5 = appUserId?.value
                val d5 = "appUserId" to s5
                val appUserEmail: AppUserEmail? = params.appUserEmail
                val o1 = appUserEmail?.value
                val map = mapOf(d2, d3, d4, d5, "appUserEmail" to o1)
                val s6 = org.json.JSONObject(map).toString()
                val s7 = s6.replace("\\", "")
                val f1 = mutableMapOf<String, String>()
                f1["ct-session-id"] = s1
                // The install id header is added only when a local installation record exists.
                if (b1 != null) {
                    f1["rustore-install-id"] = b1.installationId
                }
                val headers = f1.toMap()
                ru.rustore.sdk.pay.internal.network.connection.PostRequest(s2, s7, headers)
            }
            11 -> {
                ((receiver as ru.rustore.sdk.reactive.observable.ObservableWrapper<*>).source as ru.rustore.sdk.reactive.observable.Observable<Any?>)
                    .subscribeObserver(argument as ru.rustore.sdk.reactive.observable.ObservableObserver<Any?>)
                Unit
            }
            12 -> {
                (receiver as ru.rustore.sdk.reactive.single.SingleEmitter<Any?>).onSuccess(argument)
                Unit
            }
            13 -> {
                val e1 = receiver as ru.rustore.sdk.reactive.observable.CallbackObserver
                // Forwards only while e1.done is still false.
                if (!e1.done.get()) {
                    (argument as ru.rustore.sdk.reactive.single.Single<*>).let { e1.subscribeTo(it) }
                }
                Unit
            }
            else -> {
                (receiver as ru.rustore.sdk.reactive.single.DeferredSubscription).observer.subscribeTo(argument as ru.rustore.sdk.reactive.single.Single<*>)
                Unit
            }
        }
    }
}
