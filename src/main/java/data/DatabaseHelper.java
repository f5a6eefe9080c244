/*
 * Opens one SQLite database, version 1, through a single shared helper. When the file does not
 * exist yet, onCreate runs the asset script statement by statement to build and fill it.
 * getLanguageName reads from that shared instance, so getInstance must have run earlier in the
 * process.
 */
package data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The app's database, created from the SQL script in the assets. */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;
    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, "potpourri.db", null, 1);
        this.context = context;
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the static instance does
            // not hold an activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public static String getLanguageName(int id) {
        try (Cursor c = instance.getReadableDatabase().rawQuery("SELECT name FROM languages WHERE id = ?", new String[]{String.valueOf(id)})) {
            // Returns null when no row has that id.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open("potpourri.sql")) {
            // Splits the whole script on every ';' and skips blank pieces, such as the text after
            // the last statement, because execSQL runs one statement per call.
            for (String statement : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!statement.isBlank()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // A missing or unreadable script leaves onCreate as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
