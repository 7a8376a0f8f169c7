// Stand-in for the vendor stats SDK's reader of its older event database (statsapp_v3.db), whose
// events are moved once into the current sender. Its table is taken as events(_id, payload).
package legacy;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class LegacyEventStore {
    public static final class EventInfo {
        public final long id;
        public final String payload;

        EventInfo(long id, String payload) {
            this.id = id;
            this.payload = payload;
        }
    }

    private final File file;

    public LegacyEventStore(Context context) {
        this.file = context.getDatabasePath("statsapp_v3.db");
    }

    public List<EventInfo> loadEvents() {
        List<EventInfo> events = new ArrayList<>();
        if (!file.exists()) {
            return events;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.query("events", new String[]{"_id", "payload"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                events.add(new EventInfo(cursor.getLong(0), cursor.getString(1)));
            }
        }
        return events;
    }

    public void deleteEvent(long id) {
        if (!file.exists()) {
            return;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.delete("events", "_id = ?", new String[]{String.valueOf(id)});
        }
    }
}
