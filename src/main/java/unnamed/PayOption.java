package unnamed;

/** Product type a Flutter caller filters purchases by. */
public enum PayOption {
    NON_CONSUMABLE_PRODUCT, SUBSCRIPTION, CONSUMABLE_PRODUCT;

    public static final com.google.firebase.heartbeatinfo.e Companion = new com.google.firebase.heartbeatinfo.e(0);
}
