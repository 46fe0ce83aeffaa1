package unnamed

import android.database.sqlite.SQLiteDatabase
import com.google.android.datatransport.runtime.i

/** Merged event-store query run inside the store's transaction; the tag picks the query. */
class TaggedCallback(private val tag: Int) : (SQLiteDatabase) -> Any? {

    override fun invoke(db: SQLiteDatabase): Any? = when (tag) {
        // 12 and any other tag: the transport contexts that still have events waiting, one per context.
        else -> db.rawQuery(
                "SELECT DISTINCT t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                arrayOf()
        ).use { cursor ->
            val contexts = ArrayList<i>()
            while (cursor.moveToNext()) contexts.add(i())
            contexts
        }
    }
}
