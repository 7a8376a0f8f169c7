/*
 * Holds the events table's handle; ensureOpen opens it from StatsDbHelper.instance and must
 * precede listing distinct app keys, reading a key's events in _id order, or deleting by id.
 */
package storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import events.EncodedEvent;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the rpk stats SDK's open database and its event queries. */
public final class DbSession {
    public Context context;
    public SQLiteDatabase database;

    public synchronized boolean isOpen() {
        return database != null && database.isOpen();
    }

    public synchronized void ensureOpen() {
        if (!isOpen()) {
            database = StatsDbHelper.instance.getWritableDatabase();
        }
    }

    public synchronized List<String> queryAppKeys() {
        List<String> keys = new ArrayList<>();
        try (Cursor cursor = database.query(true, "events", new String[]{"appKey"}, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                keys.add(cursor.getString(0));
            }
        }
        return keys;
    }

    public synchronized List<EncodedEvent> queryEvents(String appKey) {
        List<EncodedEvent> events = new ArrayList<>();
        try (Cursor cursor = database.query("events", new String[]{"_id", "eventSessionId", "encrypt", "eventData"},
                "appKey=?", new String[]{appKey}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                EncodedEvent event = new EncodedEvent();
                event.id = cursor.getLong(0);
                event.sessionId = cursor.getString(1);
                event.encryptType = cursor.getInt(2);
                event.eventData = cursor.getString(3);
                events.add(event);
            }
        }
        return events;
    }

    public synchronized void delete(List<EncodedEvent> events) {
        for (EncodedEvent event : events) {
            database.delete("events", "_id=?", new String[]{String.valueOf(event.id)});
        }
    }
}
