package unnamed;

/** Purchase flow a Flutter caller prefers: pay at once, or hold the money until confirmed. */
public enum PayMode {
    ONE_STEP, TWO_STEP;

    public static final com.google.firebase.heartbeatinfo.e Companion = new com.google.firebase.heartbeatinfo.e(1);
}
