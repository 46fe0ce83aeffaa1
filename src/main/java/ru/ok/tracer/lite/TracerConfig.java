package ru.ok.tracer.lite;

/** Tracer settings: the API base URL and the library's crash token (null when none). */
public final class TracerConfig {
    /** The crash-upload API; HttpClient.UPLOAD_URL_PROPERTY may send requests elsewhere. */
    public static final String DEFAULT_API_URL = "https://tracer.example";

    public final TracerSetting<String> apiUrl;
    public final TracerSetting<String> libToken;

    public TracerConfig(String apiUrl, String libToken) {
        this.apiUrl = new TracerSetting<>(apiUrl);
        this.libToken = new TracerSetting<>(libToken);
    }
}
