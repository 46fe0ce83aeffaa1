/*
 * Keeps undelivered payloads as a single JSON array string in private shared preferences, trimmed
 * on each push to the newest capacity entries. push and drain both lock on the DataStore class, so
 * instances sharing the preferences file cannot interleave their read-modify-write steps.
 */
package ru.cydatia.sdk

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/** Payloads the collector did not take, kept for the next start; only the newest `capacity` stay. */
class DataStore(context: Context, private val capacity: Int) {
    private val prefs = context.getSharedPreferences("CybertonicaPending", Context.MODE_PRIVATE)

    fun push(key: ConfigurationKey, body: String) = synchronized(DataStore::class.java) {
        val pending = read()
        pending.put(JSONObject().put("key", key.name).put("body", body))
        // The oldest entries are removed first; e.g. with capacity 2 and three stored entries, the
        // first is dropped.
        while (pending.length() > capacity) pending.remove(0)
        prefs.edit().putString("pending", pending.toString()).commit()
    }

    fun drain(): List<Pair<ConfigurationKey, String>> = synchronized(DataStore::class.java) {
        val pending = read()
        prefs.edit().remove("pending").commit()
        (0 until pending.length()).map {
            val item = pending.getJSONObject(it)
            ConfigurationKey.valueOf(item.getString("key")) to item.getString("body")
        }
    }

    private fun read(): JSONArray = JSONArray(prefs.getString("pending", null) ?: "[]")
}
