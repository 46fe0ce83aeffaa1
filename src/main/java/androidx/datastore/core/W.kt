/*
 * Applies one of several one-argument conversions chosen by d: a File becomes its canonical path
 * handed to p0, a map entry becomes an indented "key = value" line, and RuStore payment products,
 * purchases and availability results become Flutter-side objects. The argument must match the type
 * its kind expects or the cast fails; only kind 4 uses a safe cast.
 */
package androidx.datastore.core

import io.sentry.Integration
import io.sentry.flutter.SentryFlutterPlugin
import java.io.File
import ru.rustore.sdk.pay.model.GracePeriod
import ru.rustore.sdk.pay.model.HoldPeriod
import ru.rustore.sdk.pay.model.MainPeriod
import ru.rustore.sdk.pay.model.Product
import ru.rustore.sdk.pay.model.PromoPeriod
import ru.rustore.sdk.pay.model.Purchase
import ru.rustore.sdk.pay.model.PurchaseAvailabilityResult
import ru.rustore.sdk.pay.model.TrialPeriod
import unnamed.FlutterGracePeriod
import unnamed.FlutterHoldPeriod
import unnamed.FlutterMainPeriod
import unnamed.FlutterProduct
import unnamed.FlutterPromoPeriod
import unnamed.FlutterSubscriptionInfo
import unnamed.FlutterSubscriptionPeriod
import unnamed.FlutterTrialPeriod
import unnamed.PurchaseAvailabilityInfo

/**
 * Values 0 through 7 each have their own case; every other value of d, negatives included, treats
 * the argument as a PurchaseAvailabilityResult.
 */
class W(@JvmField val d: Int) : (Any?) -> Any? {

  // The behaviour is chosen by the kind passed at construction.
  override fun invoke(p1: Any?): Any? {
    when (d) {
      0 -> {
        val file = p1 as File
        // canonicalFile resolves "." and ".." segments and symbolic links and may throw
        // IOException, so "dir/./x" and "dir/x" reach p0 as the same string.
        val canonicalPath = file.canonicalFile.absolutePath
        return p0(canonicalPath)
      }
      1 -> return emptyList<Any?>()
      2 -> {
        val entry = p1 as Map.Entry<*, *>
        val value = entry.value
        // Byte arrays have no readable toString, so their bytes are joined as signed decimals,
        // e.g. bytes 1 and -2 give "1, -2".
        val v = if (value is ByteArray) {
          value.joinToString(", ")
        } else {
          entry.value.toString()
        }
        // The key must cast to the preferences d type, whose field a supplies the name; for name
        // "count" and value 3 the line is "  count = 3".
        return "  ${(entry.key as androidx.datastore.preferences.core.d).a} = $v"
      }
      3 -> return SentryFlutterPlugin.Companion.a(p1 as Integration)
      // as? returns null instead of throwing when p1 is not that type, so this kind accepts any
      // input.
      4 -> return p1 as? kotlinx.coroutines.p
      5 -> {
        val products = p1 as List<Product>
        // Products keep their order and count; price becomes a Long or stays null, as do
        // description and subscriptionInfo. Each period fills exactly one of five slots, and grace
        // and hold periods carry only a duration.
        return products.map { product ->
          FlutterProduct(
            productId = product.productId.value,
            type = ru.rustore.flutter_rustore_pay.utils.FlutterTypeMapper.flutterProductType(product.type),
            amountLabel = product.amountLabel.value,
            price = product.price?.value?.toLong(),
            currency = product.currency.value,
            imageUrl = product.imageUrl.value,
            title = product.title.value,
            description = product.description?.value,
            subscriptionInfo = product.subscriptionInfo?.let { info ->
              FlutterSubscriptionInfo(
                periods = info.periods.map { period ->
                  when (period) {
                    is TrialPeriod -> FlutterSubscriptionPeriod(
                      trialPeriod = FlutterTrialPeriod(
                        price = period.price,
                        duration = period.duration,
                        currency = period.currency,
                      ),
                    )
                    is PromoPeriod -> FlutterSubscriptionPeriod(
                      promoPeriod = FlutterPromoPeriod(
                        price = period.price,
                        duration = period.duration,
                        currency = period.currency,
                      ),
                    )
                    is MainPeriod -> FlutterSubscriptionPeriod(
                      mainPeriod = FlutterMainPeriod(
                        price = period.price,
                        duration = period.duration,
                        currency = period.currency,
                      ),
                    )
                    is GracePeriod -> FlutterSubscriptionPeriod(
                      gracePeriod = FlutterGracePeriod(duration = period.duration),
                    )
                    is HoldPeriod -> FlutterSubscriptionPeriod(
                      holdPeriod = FlutterHoldPeriod(duration = period.duration),
                    )
                  }
                },
              )
            },
          )
        }
      }
      6 -> {
        val purchases = p1 as List<Purchase>
        // Uses the same purchaseDetails mapping as kind 7, one result per purchase in input order.
        return purchases.map { purchase -> ru.rustore.flutter_rustore_pay.utils.FlutterTypeMapper.purchaseDetails(purchase) }
      }
      7 -> return ru.rustore.flutter_rustore_pay.utils.FlutterTypeMapper.purchaseDetails(p1 as Purchase)
      else -> {
        // Unavailable passes the cause's localizedMessage, which can itself be null, while
        // Available always has a null message.
        return when (val result = p1 as PurchaseAvailabilityResult) {
          PurchaseAvailabilityResult.Available -> PurchaseAvailabilityInfo(
            isAvailable = true,
            message = null,
          )
          is PurchaseAvailabilityResult.Unavailable -> PurchaseAvailabilityInfo(
            isAvailable = false,
            message = result.cause.localizedMessage,
          )
        }
      }
    }
  }
}
