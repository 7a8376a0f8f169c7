package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Stands in for the rpk stats SDK's database: one table of stored events per app key. */
public final class StatsDbHelper extends SQLiteOpenHelper {
    public static StatsDbHelper instance;

    public StatsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, appKey TEXT, rpkPkgName TEXT,"
                + " eventSessionId TEXT, encrypt INTEGER, eventData TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
