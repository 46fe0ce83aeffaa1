package unnamed;

/**
 * Geolocator error codes and messages, by index (the codes ErrorCallback and LocationServiceEnabledReply report), and
 * the running-hash step of Coupon.hashCode.
 */
public final class StringUtil {
    private static final String[][] ERRORS = {
            {"ACTIVITY_MISSING", "No activity is attached, so nothing can be shown to the user."},
            {"PERMISSION_DENIED", "Location permission was not granted."},
            {"ERROR_WHILE_ACQUIRING_POSITION", "The position could not be obtained."},
            {"LOCATION_SERVICES_DISABLED", "Location services are turned off."},
    };

    private StringUtil() {
    }

    /** Error code for an index; unknown indices give "UNKNOWN_ERROR". */
    public static String e(int index) {
        return index >= 0 && index < ERRORS.length ? ERRORS[index][0] : "UNKNOWN_ERROR";
    }

    /** Error message for an index. */
    public static String d(int index) {
        return index >= 0 && index < ERRORS.length ? ERRORS[index][1] : "Unknown error (" + index + ")";
    }

    /** (hash of value, 0 for null, + running hash) * multiplier. */
    public static int combineHash(Object value, int hash, int multiplier) {
        return ((value == null ? 0 : value.hashCode()) + hash) * multiplier;
    }
}
