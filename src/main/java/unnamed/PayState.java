package unnamed;

/** Theme of the pay screens a Flutter caller asks for. */
public enum PayState {
    LIGHT, DARK;

    public static final com.zalvevio.geolocator.location.f Companion = new com.zalvevio.geolocator.location.f();
}
