/*
 * Builds the start screen. On first run it writes the target language into the shared preferences.
 * It then loads every label from the database into the static map that other screens read through
 * getLabels, and records the target language's name in AppSession so that restore can apply it.
 * Last, it lists the categories. Each list row has a prepared Intent for PotpurriTableActivity
 * carrying the category's id, name and English name, so a tap only has to start the Intent at the
 * same position.
 */
package com.seltavik.ld.lang.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import data.AppSession;
import data.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The app's home: sets the session up, loads the labels and lists the categories. */
public class ActionBarHomeActivity extends Activity {
    // Spanish, the app's own language (languages.id 2 in the asset script).
    private static final int APP_LANGUAGE_ID = 2;
    /**
     * onCreate replaces this map as a whole instead of filling it in place. A holder of the old
     * map keeps the earlier labels, and the map is empty until this screen has run.
     */
    private static HashMap<String, String> labels = new HashMap<>();

    public static HashMap<String, String> getLabels() {
        return labels;
    }

    public static void setLabelText(Activity activity, TextView view, String text) {
        view.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences(AppSession.PREFS, MODE_PRIVATE);
        // This runs only on first run. Both ids get the app language, so a target_language_id
        // chosen later is never overwritten here.
        if (!prefs.contains("target_language_id")) {
            prefs.edit().putInt("default_language_id", APP_LANGUAGE_ID).putInt("target_language_id", APP_LANGUAGE_ID).apply();
        }
        SQLiteDatabase db = DatabaseHelper.getInstance(this).getReadableDatabase();
        HashMap<String, String> loaded = new HashMap<>();
        try (Cursor c = db.rawQuery("SELECT name, value FROM labels", null)) {
            while (c.moveToNext()) {
                loaded.put(c.getString(0), c.getString(1));
            }
        }
        labels = loaded;
        // The 0 default is never used, because the key was ensured above. restore copies this name
        // into targetLanguage only when the lookup found a row.
        AppSession.homeTargetLanguage = DatabaseHelper.getLanguageName(prefs.getInt("target_language_id", 0));
        AppSession.restore();

        List<Intent> tables = new ArrayList<>();
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT id, name, name_english FROM categories ORDER BY id", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(1));
                // tables and names grow in step, so the clicked position picks the matching
                // Intent.
                tables.add(new Intent(this, PotpurriTableActivity.class).putExtra("categoryId", c.getInt(0))
                        .putExtra("categoryName", c.getString(1)).putExtra("categoryNameEnglish", c.getString(2)));
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(tables.get(position)));
        setContentView(list);
    }
}
