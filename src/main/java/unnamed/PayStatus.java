package unnamed;

/**
 * Purchase status a Flutter caller filters purchases by: the nine product statuses, then the
 * subscription statuses from REJECTED on.
 */
public enum PayStatus {
    INVOICE_CREATED, CANCELLED, PROCESSING, REJECTED, EXPIRED, PAID, CONFIRMED, REFUNDED, REVERSED,
    SUBSCRIPTION_REJECTED, SUBSCRIPTION_EXPIRED, ACTIVE, PAUSED, TERMINATED, CLOSED;

    public static final com.zalvevio.geolocator.location.f Companion = new com.zalvevio.geolocator.location.f();
}
