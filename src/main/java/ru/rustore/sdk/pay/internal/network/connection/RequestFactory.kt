/*
 * Sends one HTTP exchange per create call: resolve the base host, open the connection, set shared
 * then per-request headers, write any POST body, read the status, run the pin check, then read and
 * log the response text. Headers are set in that order, so a later header of the same name
 * replaces an earlier one, and extraHeaders beat request.headers on a clash.
 */
package ru.rustore.sdk.pay.internal.network.connection

import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.ExceptionMapper
import ru.rustore.sdk.pay.internal.network.RequestLogger
import ru.rustore.sdk.pay.internal.network.appversion.AppVersionProvider
import ru.rustore.sdk.pay.internal.network.deviceid.DeviceIdProvider
import ru.rustore.sdk.pay.internal.network.ssl.CertificatePinVerifier
import ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoRepository

/**
 * Holds what outgoing requests share, such as the SSL socket factory, pin verifier, device id and
 * app version, and sends requests with them ([create]).
 */
internal class RequestFactory(
    val sdkInfoRepository: SdkInfoRepository,
    val internalSsLSocketFactory: SSLSocketFactory,
    val certificatePinVerifier: CertificatePinVerifier,
    val deviceIdProvider: DeviceIdProvider,
    val appVersionProvider: AppVersionProvider,
    val logger: RequestLogger,
    val exceptionMapper: ExceptionMapper
) {
    /**
     * Sends [request] to [host] over HttpURLConnection and returns the exchange; error codes are
     * returned, not thrown (the status checks map them through [exceptionMapper]).
     */
    fun create(host: String, request: ConnectionRequest, extraHeaders: Map<String, String> = emptyMap()): NetworkRequestResult {
        // The endpoint resolves relative to the base, which resolveHost ends with a slash: base
        // host/ plus api/v1/keys/public gives host/api/v1/keys/public, while a base without the
        // trailing slash would lose its last path segment.
        val url = URL(URL(resolveHost(host)), request.urlEndpoint)
        val connection = url.openConnection() as HttpURLConnection
        try {
            // Plain HTTP connections skip the custom socket factory.
            if (connection is HttpsURLConnection) connection.sslSocketFactory = internalSsLSocketFactory
            connection.requestMethod = request.method
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            connection.setRequestProperty("Accept", "application/json")
            connection.setRequestProperty("x-sdk-info", sdkInfoRepository.header())
            connection.setRequestProperty("x-device-id", deviceIdProvider.getDeviceId())
            appVersionProvider.versionCode?.let { connection.setRequestProperty("x-app-version-code", it.toString()) }
            (request.headers + extraHeaders).forEach { (name, value) -> connection.setRequestProperty(name, value) }
            // Only a PostRequest with a non-null body sends content and Content-Type; GETs send
            // none.
            val body = (request as? PostRequest)?.body
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            // Reading responseCode performs the exchange, so the pin check below runs on a
            // completed connection.
            val code = connection.responseCode
            certificatePinVerifier.verify(connection)
            // Status 400 and above, e.g. 404, is read from the error stream; a null stream gives
            // empty text.
            val stream = if (code >= 400) connection.errorStream else connection.inputStream
            val text = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
            return NetworkRequestResult(url, code, text).also { logger.log(request.method, it) }
        } finally {
            // Runs even when a step throws, releasing the connection.
            connection.disconnect()
        }
    }

    companion object {
        const val API_HOST = "https://api.rustore.ru/"
        /** System property that points [API_HOST] elsewhere (e.g. a loopback stand-in). */
        const val API_HOST_PROPERTY = "ru.rustore.sdk.pay.apiHost"
        private const val TIMEOUT_MS = 30_000

        fun resolveHost(host: String): String {
            // The property is read only when host equals API_HOST exactly; the same host without
            // its trailing slash is not redirected.
            val resolved = if (host == API_HOST) System.getProperty(API_HOST_PROPERTY) ?: host else host
            return if (resolved.endsWith("/")) resolved else "$resolved/"
        }
    }
}
