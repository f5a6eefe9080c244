/*
 * Builds the word grid on a background thread and the table views on the main thread.
 * doInBackground picks the columns: the base language first, then each chosen language in
 * languageMap's order. It places every word of the category by its position and language.
 * onPostExecute gives the grid to the activity, lays out headers, rows and turbo play through
 * PotpurriTableActivity, links the scroll panels in pairs, and closes the loading dialog that
 * onPreExecute opened.
 */
package task;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.TableRow;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;

import data.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import model.PotpurriWord;

/**
 * Loads the category's words in the base language and each selected language, then builds the
 * table. Row 0 of the grid holds the headers, column 0 the base words.
 */
public class TableLoadTask extends AsyncTask<Void, Void, PotpurriWord[][]> {
    private final PotpurriTableActivity activity;
    private final int baseLanguageId;

    public TableLoadTask(PotpurriTableActivity activity, int baseLanguageId) {
        this.activity = activity;
        this.baseLanguageId = baseLanguageId;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is stored on the activity so that onPostExecute can close it once the table
        // is built.
        activity.progressDialog = ProgressDialog.show(activity, null, activity.labels.get("lblLoading"));
    }

    @Override
    protected PotpurriWord[][] doInBackground(Void... none) {
        // ids and headers grow together, so a language id's index in ids is its column in every
        // row.
        List<Integer> ids = new ArrayList<>();
        List<PotpurriWord> headers = new ArrayList<>();
        ids.add(baseLanguageId);
        headers.add(new PotpurriWord(DatabaseHelper.getLanguageName(baseLanguageId), null, null, null, 0));
        for (Map.Entry<String, Integer> language : activity.languageHelper.languageMap.entrySet()) {
            if (activity.languageHelper.isSelected(language.getKey().toUpperCase(Locale.ENGLISH))) {
                ids.add(language.getValue());
                headers.add(new PotpurriWord(language.getKey(), null, null, null, 0));
            }
        }
        List<PotpurriWord[]> rows = new ArrayList<>();
        rows.add(headers.toArray(new PotpurriWord[0]));
        try (Cursor c = DatabaseHelper.getInstance(activity).getReadableDatabase().rawQuery(
                "SELECT w.position, w.language, w.question, w.answer, w.audio, w.status FROM words w"
                        + " JOIN categories c ON c.id = w.category WHERE c.name_english = ? ORDER BY w.position",
                new String[]{activity.categoryNameEnglish})) {
            while (c.moveToNext()) {
                // Words in languages that are not columns, including languages the user has not
                // chosen, are dropped.
                int col = ids.indexOf(c.getInt(1));
                if (col < 0) {
                    continue;
                }
                // A word's position is its row index, and rows are added until that index exists.
                // For example, the first word at position 1 grows the list from 1 to 2 rows, and a
                // later word at position 1 fills another column of that same row.
                while (rows.size() <= c.getInt(0)) {
                    rows.add(new PotpurriWord[ids.size()]);
                }
                // Each cell takes its column header's language name, so names come from
                // languageMap or getLanguageName, not from the words table.
                rows.get(c.getInt(0))[col] = new PotpurriWord(headers.get(col).languageName, c.getString(2), c.getString(3), c.getString(4), c.getInt(5));
            }
        }
        return rows.toArray(new PotpurriWord[0][]);
    }

    @Override
    protected void onPostExecute(PotpurriWord[][] grid) {
        activity.wordGrid = grid;
        PotpurriTableActivity.setupCells(activity);
        PotpurriTableActivity.setupPanels(activity);
        PotpurriTableActivity.setupTables(activity);
        activity.addTitleRow();
        activity.selectionRow = new TableRow(activity.getApplicationContext());
        activity.tableB.addView(activity.selectionRow);
        // Column 0 is the base language, so selection cells start at column 1.
        for (int col = 1; col < grid[0].length; col++) {
            PotpurriTableActivity.addSelectionRow(activity, grid[0][col].languageName, col);
        }
        // Row 0 holds the headers, so word rows start at 1 and the body helpers get zero-based
        // indexes. For example, grid cell (2, 3) becomes body cell (1, 2).
        for (int row = 1; row < grid.length; row++) {
            PotpurriTableActivity.addWordRow(activity, row);
            PotpurriTableActivity.addEmptyRow(activity, row - 1);
            for (int col = 1; col < grid[row].length; col++) {
                PotpurriTableActivity.addPotpourriRow(activity, row - 1, col - 1);
            }
        }
        PotpurriTableActivity.setupTurboPlay(activity);
        // Scrolling a panel scrolls its partner. The pairs point at each other, but a scrollTo to
        // an unchanged position fires no further onScrollChanged, so the echo stops after one
        // step.
        activity.panelB.partner = activity.panelD;
        activity.panelD.partner = activity.panelB;
        activity.panelC.partner = activity.panelE;
        activity.panelE.partner = activity.panelC;
        activity.progressDialog.dismiss();
    }
}
