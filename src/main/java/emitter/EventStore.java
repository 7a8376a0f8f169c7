/*
 * Keeps pending event payloads as text rows in a one-table SQLite database, one row per event with
 * an autoincrement id. LocalEmitterWorker inserts rows, reads them back in id order to upload
 * them, and deletes them by id once the server accepts them. Every data method is synchronized on
 * the helper, so inserts, reads and deletes made from different threads never interleave.
 */
package emitter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;

import java.util.LinkedHashMap;
import java.util.List;

/** The SQLite table of events waiting to be sent. */
public final class EventStore extends SQLiteOpenHelper {
    public static final String DB_NAME = "statsapp_v3_events.db";

    public EventStore(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id grows with each insert, so ordering by it gives arrival order.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventData TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized long insert(TrackerPayload payload) {
        ContentValues values = new ContentValues();
        values.put("eventData", payload.toString());
        // Returns the new row id, or -1 when the insert fails.
        return getWritableDatabase().insert("events", null, values);
    }

    public synchronized long count() {
        return android.database.DatabaseUtils.queryNumEntries(getReadableDatabase(), "events");
    }

    /** Rows by id, oldest first; ids null gives every row. */
    public synchronized LinkedHashMap<Long, String> query(List<Long> ids) {
        LinkedHashMap<Long, String> rows = new LinkedHashMap<>();
        // Every row is read and the id filter is applied in memory, with a linear ids.contains per
        // row; an empty list matches no row.
        try (Cursor cursor = getReadableDatabase().query("events", new String[]{"_id", "eventData"},
                null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                if (ids == null || ids.contains(id)) {
                    rows.put(id, cursor.getString(1));
                }
            }
        }
        return rows;
    }

    public synchronized void delete(Iterable<Long> ids) {
        SQLiteDatabase db = getWritableDatabase();
        // One delete statement per id; an id with no row deletes nothing.
        for (Long id : ids) {
            db.delete("events", "_id=?", new String[]{String.valueOf(id)});
        }
    }
}
