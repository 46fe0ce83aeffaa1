/*
 * Opens rustore_metrics.db at schema version 1, holding one table of events keyed by a text uuid
 * with a blob payload.
 */
package ru.rustore.sdk.metrics.internal

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** Opens the metrics database; S kind 7 turns on WAL for the writable connection. */
class ConnectionFactory(context: Context, @Suppress("UNUSED_PARAMETER") connector: PaymentServiceConnector) :
    SQLiteOpenHelper(context, "rustore_metrics.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE metrics_event_table (uuid TEXT PRIMARY KEY NOT NULL, metrics_event BLOB NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table and recreates it, so stored events are discarded
        // rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS metrics_event_table")
        onCreate(db)
    }
}
