package ru.ok.tracer.lite;

/** Tracer settings: a is the API base URL, b the library's crash token (null when none). */
public final class TracerConfig {
    /** The crash-upload API; HttpClient.UPLOAD_URL_PROPERTY may send requests elsewhere. */
    public static final String DEFAULT_API_URL = "https://tracer.example";

    public final TracerSetting<String> a;
    public final TracerSetting<String> b;

    public TracerConfig(String apiUrl, String libToken) {
        this.a = new TracerSetting<>(apiUrl);
        this.b = new TracerSetting<>(libToken);
    }
}
