// Stand-in for datatransport's SQLiteEventStore (com.google.android.datatransport:transport-runtime): the members the merged callbacks use.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.datatransport.runtime.firebase.transport.c;

import kotlin.jvm.functions.Function1;

public final class h {
    private final SQLiteOpenHelper helper;
    /** Clock. */
    public final com.google.android.datatransport.runtime.time.a e;
    public final Config g;

    public h(SQLiteOpenHelper helper, com.google.android.datatransport.runtime.time.a clock, Config config) {
        this.helper = helper;
        this.e = clock;
        this.g = config;
    }

    /** Store settings; d is the age in ms after which events are cleaned up. */
    public static final class Config {
        public final long d;

        public Config(long cleanUpAgeMs) {
            this.d = cleanUpAgeMs;
        }
    }

    public SQLiteDatabase a() {
        return helper.getWritableDatabase();
    }

    /** Adds count to the dropped-events tally of (logSource, reason). */
    public void e(int count, c reason, String logSource) {
        SQLiteDatabase db = a();
        String[] args = {logSource, Integer.toString(reason.number)};
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args)) {
            if (cursor.getCount() > 0) {
                db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                        new Object[] {count, logSource, reason.number});
                return;
            }
        }
        ContentValues values = new ContentValues();
        values.put("log_source", logSource);
        values.put("reason", reason.number);
        values.put("events_dropped_count", count);
        db.insert("log_event_dropped", null, values);
    }

    /** Runs fn on the cursor and closes it. */
    public static Object h(Cursor cursor, Function1 fn) {
        try {
            return fn.invoke(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Runs fn on the database in one transaction. */
    public Object c(Function1 fn) {
        SQLiteDatabase db = a();
        db.beginTransaction();
        try {
            Object result = fn.invoke(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
