/*
 * Reads the language list and the user's stored choice. init fills languageMap from the languages
 * table, leaving out id 1, and must run before languageMap is read. isSelected checks an
 * upper-case name against the string set in the shared preferences opened by the constructor.
 */
package helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import data.AppSession;
import data.DatabaseHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

/** The languages the table can show beside the base language, and the user's choice of them. */
public class LanguageHelper {
    /** The chosen languages' upper-case names; with none stored, every language is chosen. */
    public static final String SELECTED_LANGUAGES = "potpourri_selected_languages";
    /** Language name to id, in id order, the base language left out. */
    public HashMap<String, Integer> languageMap;
    private final SharedPreferences prefs;

    public LanguageHelper(Context context) {
        prefs = context.getSharedPreferences(AppSession.PREFS, Context.MODE_PRIVATE);
    }

    public void init(Context context) {
        // A LinkedHashMap keeps the ORDER BY id order for the dialog and the table columns. A
        // repeated name would keep its first position but take the later id.
        languageMap = new LinkedHashMap<>();
        try (Cursor c = DatabaseHelper.getInstance(context).getReadableDatabase()
                .rawQuery("SELECT name, id FROM languages WHERE id <> ? ORDER BY id", new String[]{"1"})) {
            while (c.moveToNext()) {
                languageMap.put(c.getString(0), c.getInt(1));
            }
        }
    }

    public boolean isSelected(String upperCaseName) {
        Set<String> selected = prefs.getStringSet(SELECTED_LANGUAGES, null);
        // When no set is stored, every language counts as chosen. Names are compared exactly, so
        // callers upper-case them with Locale.ENGLISH, the same way ViewClickListener does when
        // saving.
        return selected == null || selected.contains(upperCaseName);
    }
}
