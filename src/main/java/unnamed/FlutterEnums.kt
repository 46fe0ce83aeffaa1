package unnamed

// Flutter-side mirrors of the pay SDK's enums; the channel codec sends them by ordinal.

enum class FlutterProductType { CONSUMABLE_PRODUCT, NON_CONSUMABLE_PRODUCT, SUBSCRIPTION }

enum class FlutterPurchaseType { ONE_STEP, TWO_STEP, UNDEFINED }

/** Status of a product purchase. */
enum class PurchaseStatus { INVOICE_CREATED, CANCELLED, PROCESSING, REJECTED, EXPIRED, PAID, CONFIRMED, REFUNDED, REVERSED }

enum class SubscriptionPurchaseStatus { INVOICE_CREATED, CANCELLED, PROCESSING, REJECTED, EXPIRED, ACTIVE, PAUSED, TERMINATED, CLOSED }
