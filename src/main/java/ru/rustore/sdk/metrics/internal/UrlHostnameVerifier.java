/*
 * Accepts a TLS hostname only if it equals the stored URL's host and the platform default verifier
 * also accepts it for the session. Every variant runs the same check. The comparison uses
 * case-sensitive String.equals, so "Example.com" fails against host "example.com". Because of
 * short-circuiting, the default verifier is skipped on a mismatch.
 */
package ru.rustore.sdk.metrics.internal;

import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class UrlHostnameVerifier implements HostnameVerifier {
    public final int variant;
    public final URL url;

    public UrlHostnameVerifier(URL url, int i) {
        this.variant = i;
        this.url = url;
    }

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String str, SSLSession sSLSession) {
        switch (this.variant) {
            case 0:
                return str.equals(this.url.getHost())
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(str, sSLSession);
            default:
                return str.equals(this.url.getHost())
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(str, sSLSession);
        }
    }
}
