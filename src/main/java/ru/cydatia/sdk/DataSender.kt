package ru.cydatia.sdk

import android.content.Context
import android.util.Log
import org.json.JSONException
import org.json.JSONObject

/** Builds the fingerprint and tracking payloads and posts them to the collector. */
internal object DataSender {
    private const val TAG = "Cybertonica"

    @Volatile
    private var lastFingerprintAt = 0L

    @Volatile
    private var lastTrackingAt = 0L

    private fun millis(key: ConfigurationKey) = SdkUtils.parseInt(Config.getConfigValue(key)) * 1000L

    /** InitTask SEND: sends what is due unless paused, then schedules the next run. */
    fun periodic(core: SdkCore) {
        val handler = core.workerHandler ?: return
        handler.removeCallbacks(core.task)
        try {
            if (core.state == 2 && !core.paused) {
                val now = System.currentTimeMillis()
                if (now - lastFingerprintAt >= millis(ConfigurationKey.FINGERPRINT_MIN_INTERVAL)) send(core, true)
                if (now - lastTrackingAt >= millis(ConfigurationKey.TRACKING_MIN_INTERVAL)) send(core, false)
            }
        } finally {
            handler.postDelayed(core.task, maxOf(1000L, millis(ConfigurationKey.TRACKING_MAX_INTERVAL)))
        }
    }

    /** Posts one payload; an unsent one is kept in the DataStore for the next start. */
    fun send(core: SdkCore, fingerprint: Boolean) {
        val now = System.currentTimeMillis()
        if (fingerprint) lastFingerprintAt = now else lastTrackingAt = now
        val key = if (fingerprint) ConfigurationKey.SERVER_FINGERPRINT_SUFFIX else ConfigurationKey.SERVER_TRACKING_SUFFIX
        val body = payload(core, fingerprint).toString()
        try {
            onReply(core, SdkUtils.sendData(SdkUtils.buildUrl(Config.getConfigValue(key)), body, true))
        } catch (e: Exception) {
            Log.w(TAG, "Cannot send " + key.name, e)
            core.dataStore?.push(key, body)
        }
    }

    /** Resends what earlier sessions could not deliver (run at start, off the worker thread). */
    fun flushPending(context: Context) {
        val store = DataStore(context, 2)
        for ((key, body) in store.drain()) {
            try {
                SdkUtils.sendData(SdkUtils.buildUrl(Config.getConfigValue(key)), body, false)
            } catch (e: Exception) {
                store.push(key, body)
            }
        }
    }

    /** Header as in LogEventRunnable, plus user, event id, extra fields and collector data. */
    fun payload(core: SdkCore, fingerprint: Boolean): JSONObject {
        val json = JSONObject().put("tid", Config.sessionId)
            .put("sessionId", Config.sessionId)
            .put("applicationId", Config.appId)
            .put("t", System.currentTimeMillis())
            .put("apiuser", Config.fingerprintId)
            .put("team", Config.fingerprintId)
            .put("platform", "android")
            .put("version", "4.11.5-ts")
            .put("userId", Config.sessionToken)
        Config.eventId?.let { json.put("channel", it.channel).put("extId", it.extId) }
        val extra = JSONObject()
        synchronized(ExtraFields.instance.fields) {
            for ((k, v) in ExtraFields.instance.fields) extra.put(k, v ?: JSONObject.NULL)
        }
        json.put("extra", extra)
        val data = JSONObject()
        for ((type, collector) in core.collectors) {
            if ((fingerprint || collector.tracking) && type !in Config.ignoredDataTypes) {
                try {
                    data.put(type.name, collector.collect())
                } catch (e: Exception) {
                    Log.w(TAG, "Collector " + type.name + " failed", e)
                }
            }
        }
        return json.put("data", data)
    }

    /** A reply may carry dynamic config and encrypted alerts; the listener hears of alerts on main. */
    private fun onReply(core: SdkCore, reply: String) {
        if (reply.isBlank()) return
        val json = try {
            JSONObject(reply)
        } catch (e: JSONException) {
            return
        }
        Config.applyDynamicConfig(json)
        val alerts = json.optString("alerts")
        if (alerts.isNotEmpty()) {
            core.latestEncryptedAlerts = alerts
            val listener = core.listener ?: return
            val main = core.mainHandler
            if (main != null) main.post { listener.onEncryptedAlerts(alerts) } else listener.onEncryptedAlerts(alerts)
        }
    }
}
