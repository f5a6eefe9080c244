/*
 * Drives the app under Robolectric from the launcher to a category table and prints that table as
 * text; PotpurriTableTest reuses its helpers. freshProcess clears the static session and the
 * database singleton, so every openTable behaves like a cold start. openTable then runs the real
 * launcher, taps a list item and builds the table activity from the intent that tap recorded.
 * cellText, baseCell and bodyCell find cells by their child positions, so they depend on how the
 * table layouts are nested.
 */
package com.seltavik.ld.lang.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.seltavik.ldlang.spanish.R;

import data.AppSession;
import data.DatabaseHelper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's host here: starts the launcher activity as Android does, taps the category named by
 * -Dcategory (the first by default), starts the table it asks for and prints what it shows.
 * Run: mvn -q test -Dtest=PotpourriStart [-Dcategory=Numbers]
 */
@RunWith(RobolectricTestRunner.class)
public class PotpourriStart {
    /** A new process: no session, no database opened; AsyncTasks run at once. */
    static void freshProcess() throws ReflectiveOperationException {
        // Static fields keep their values across tests in the same JVM, so they are reset by hand
        // before each start.
        AppSession.appState = 0;
        AppSession.homeTargetLanguage = null;
        // The singleton field is private, hence reflection. Any open instance is closed before the
        // field is set to null, so no database handle is left behind from an earlier test.
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((DatabaseHelper) instance.get(null)).close();
        }
        instance.set(null, null);
        // Background work now runs on the calling thread as soon as it is queued. Anything it
        // posts back to the main looper still waits for an idle, which openTable performs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static Activity startLauncher() throws ReflectiveOperationException {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher activity comes from the manifest through the package manager, so its class
        // is not hard-coded. The code assumes the package has a launch intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> home = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the full create, start, resume and visible sequence, as a real launch
        // would.
        return Robolectric.buildActivity(home, launch).setup().get();
    }

    /** Taps the category on the launcher and starts the table it asks for. */
    static ActivityController<PotpurriTableActivity> openTable(String category) throws ReflectiveOperationException {
        freshProcess();
        Activity home = startLauncher();
        // Assumes the launcher's content view holds the category ListView as its first child.
        ListView list = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        // A null or unknown category leaves position at 0, the first item. If names repeat, the
        // last match wins.
        int position = 0;
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(category)) {
                position = i;
            }
        }
        // The click goes through the list's item listener. Robolectric only records the started
        // intent and does not launch it, so the next two lines fetch the intent and build the
        // table by hand.
        list.performItemClick(list.getChildAt(position), position, position);
        Intent table = shadowOf(home).getNextStartedActivity();
        ActivityController<PotpurriTableActivity> controller = Robolectric.buildActivity(PotpurriTableActivity.class, table).setup();
        // Runs the tasks that were posted while the activity was being set up, so the rows exist
        // before the caller reads them.
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /** A word cell's text: question / answer, the contribute link, and whether it has an audio icon. */
    static String cellText(View cell) {
        // A visible contribute link marks an entry that does not exist yet, and it is returned
        // alone in brackets.
        TextView contribute = cell.findViewById(R.id.contribute_txt);
        if (contribute.getVisibility() == View.VISIBLE) {
            return "[" + contribute.getText() + "]";
        }
        String answer = ((TextView) cell.findViewById(R.id.tv_answer)).getText().toString();
        // isShown needs the view and all its ancestors to be visible, so the audio mark appears
        // only when the icon is on screen. Example: "один", "odin" and a visible icon give "один /
        // odin (audio)".
        boolean audio = cell.findViewById(R.id.ll_image_audio).isShown() && cell.findViewById(R.id.iv_image).isShown();
        return ((TextView) cell.findViewById(R.id.tv_question)).getText() + (answer.isEmpty() ? "" : " / " + answer) + (audio ? " (audio)" : "");
    }

    static View baseCell(PotpurriTableActivity table, int row) {
        // tableC holds one row per word. The first child of each row wraps the base-language cell
        // one level deeper.
        return ((ViewGroup) ((ViewGroup) table.tableC.getChildAt(row)).getChildAt(0)).getChildAt(0);
    }

    static View bodyCell(PotpurriTableActivity table, int row, int col) {
        // Each tableD row holds one wrapper per shown language column. col is zero-based within
        // that row.
        return ((ViewGroup) ((ViewGroup) table.tableD.getChildAt(row)).getChildAt(col)).getChildAt(0);
    }

    @Test
    public void start() throws ReflectiveOperationException {
        // When -Dcategory is not set the property is null, and openTable then picks the first list
        // item.
        PotpurriTableActivity table = openTable(System.getProperty("category")).get();
        System.out.println("Title: " + table.getTitle());
        // The header starts with the single title cell in tableA and then adds one language name
        // per column from selectionRow.
        StringBuilder header = new StringBuilder(((TextView) ((ViewGroup) table.tableA.getChildAt(0)).getChildAt(0)).getText());
        ViewGroup languages = table.selectionRow;
        for (int col = 0; col < languages.getChildCount(); col++) {
            header.append(" | ").append(((TextView) ((ViewGroup) languages.getChildAt(col)).getChildAt(0)).getText());
        }
        System.out.println(header);
        // Each printed line puts the base cell first and then every body cell in that row, all
        // joined by " | " so they line up with the header.
        for (int row = 0; row < table.tableC.getChildCount(); row++) {
            StringBuilder line = new StringBuilder(cellText(baseCell(table, row)));
            for (int col = 0; col < ((ViewGroup) table.tableD.getChildAt(row)).getChildCount(); col++) {
                line.append(" | ").append(cellText(bodyCell(table, row, col)));
            }
            System.out.println(line);
        }
        StringBuilder controls = new StringBuilder();
        // Every id must resolve to a TextView, or the cast throws. ToggleButton qualifies because
        // it is a TextView subclass.
        for (int id : new int[]{R.id.tv_turbo_play, R.id.tbtn_play, R.id.tv_play, R.id.tv_shuffle_txt, R.id.tv_repeat_txt, R.id.spinner_timer, R.id.tv_timer, R.id.txt_pitch}) {
            controls.append(((TextView) table.findViewById(id)).getText()).append("  ");
        }
        System.out.println("Controls: " + controls.toString().trim());
    }
}
