/*
 * Builds a four-part potpourri table whose width and height come from the screen size: a corner
 * title cell, a header strip of selection names, a left column of base-language words and a grid
 * of target-language translations with audio and "contribute" cells. onCreate restores the
 * session, works out premium access from preferences and a one-hour rewarded-video window, counts
 * selected languages to pick the column width, records the screen size and starts a TableLoadTask.
 * The static setupCells, setupPanels and setupTables must run in that order, because each adds
 * views into containers made by the one before. The static row builders are synchronized on the
 * activity and read shared state: wordGrid, labels, widthDivisor and rowCount. setupTurboPlay
 * wires a TurboPlayer to the panels and controls, and onPause and onResume stop playback and start
 * it again.
 */
package com.seltavik.ld.lang.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;

import com.seltavik.ldlang.spanish.R;

import analytics.AnalyticsHelper;

import common.AdHelper;
import common.LanguageLists;

import data.AppSession;
import data.DatabaseHelper;

import handler.ItemClickHandler;

import helper.LanguageHelper;
import helper.PopupDismissHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import listener.PotpurriWordListener;

import model.PotpurriWord;

import popup.ActionItem;
import popup.QuickActionPopup;

import task.TableLoadTask;

import ui.AudioClickListener;
import ui.BaseWordClickListener;
import ui.CellTouchListener;
import ui.HorizontalPanel;
import ui.PotpurriTableCallback;
import ui.RepeatPitchController;
import ui.TurboPlayCallback;
import ui.TurboPlayClickListener;
import ui.TurboPlayer;
import ui.VerticalPanel;
import ui.ViewClickListener;
import ui.WordClickListener;

import util.DrawableUtil;

/**
 * Acts as the table's own callback for the table, turbo play and word listeners, so the loader,
 * player and click listeners get this activity directly and reach its public fields.
 */
public class PotpurriTableActivity extends ActionBarPopupActivity implements PotpurriTableCallback, TurboPlayCallback, PotpurriWordListener {
    /**
     * Static, so one value is shared by every instance. It is written in onCreate before the load
     * task starts, and every cell size is derived from it. Row height is always screenHeight / 10.
     */
    public static int screenHeight;
    public static int screenWidth;
    public boolean premiumUser;
    public boolean targetPurchased;
    public String categoryName = "";
    public String categoryNameEnglish = "";
    /**
     * Boxed, but the constructor sets both to false, so unboxing in onPause does not meet null.
     * Playback resumes after a pause only if both are true at that moment.
     */
    public Boolean turboActive;
    public Boolean turboPlaying;
    public HorizontalPanel panelB;
    public HorizontalPanel panelD;
    public VerticalPanel panelC;
    public VerticalPanel panelE;
    public AdHelper adHelper;
    public boolean showLanguagePage;
    /**
     * Last highlighted indexes, kept between calls: a highlight call with position 0, or with zero
     * row and column, reuses the previous cell.
     */
    public int tableCIndex;
    public int tableDCol;
    public int tableDRow;
    public RelativeLayout cellA;
    public RelativeLayout cellB;
    public RelativeLayout cellC;
    public RelativeLayout cellD;
    /**
     * Holds the repeat-times controls. onBackPressed hides it when it closes the repeat or pitch
     * panel.
     */
    public RelativeLayout repeatTimesLayout;
    public RelativeLayout tableContainer;
    public RelativeLayout turboPlayLayout;
    public TableLayout tableA;
    public TableLayout tableB;
    public TableLayout tableC;
    public TableLayout tableD;
    /**
     * Scratch row that several builders overwrite. It only ever points at the row most recently
     * built.
     */
    public TableRow currentRow;
    /**
     * addSelectionRow appends each header cell to this row, so it has to be assigned before that
     * method is called.
     */
    public TableRow selectionRow;
    public final HashMap extras;
    public TurboPlayer turboPlayer;
    public LanguageHelper languageHelper;
    /**
     * The left column is screenWidth / widthDivisor wide and the grid takes the rest. With 1080 px
     * and the default 3, that is 360 px and 720 px; with 2 it is 540 px and 540 px.
     */
    public int widthDivisor;
    public ProgressDialog progressDialog;
    public Boolean pendingFlag;
    /**
     * Number of languages in languageHelper.languageMap that isSelected accepts. It only decides
     * whether widthDivisor drops to 2.
     */
    public int matchedLanguageCount;
    /**
     * Insertion index into tableC. addWordRow inserts at this index and then increments it, so
     * base words appear in the order they are added.
     */
    public int rowCount;
    public HashMap<String, String> labels;
    public int unusedCount;
    public MediaPlayer mediaPlayer;
    public SharedPreferences prefs;
    /**
     * True while the one-hour window after a rewarded video is still open; it then grants premium
     * access.
     */
    public boolean rewardActive;
    /**
     * Row 0 holds column headers (their languageName is read) and column 0 holds base-language
     * words. Grid cells therefore sit at offset (1, 1) from tableD positions.
     */
    public PotpurriWord[][] wordGrid;
    /**
     * Set in onPause when turbo play was running, and consumed by the next onResume.
     */
    public boolean resumeTurboPlay;

    /**
     * Sets defaults before onCreate. widthDivisor starts at 3 and all turbo flags start off.
     */
    public PotpurriTableActivity() {
        super(false);
        rowCount = 0;
        unusedCount = 0;
        rewardActive = false;
        targetPurchased = false;
        extras = new HashMap();
        turboPlaying = false;
        turboActive = false;
        pendingFlag = false;
        widthDivisor = 3;
        matchedLanguageCount = 0;
        resumeTurboPlay = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The single preferences file for premium, purchase, theme and language-id lookups used
        // throughout this activity.
        prefs = getApplicationContext().getSharedPreferences("com.seltavik.ld.lang.german.myPref", Context.MODE_PRIVATE);
        // An appState of 0 after restore makes the app restart. The early return leaves
        // turboPlayer null, which is why onPause checks it.
        AppSession.restore();
        if (AppSession.appState == 0) {
            AppSession.restartApp(this);
            finish();
            return;
        }
        // Analytics errors are printed and swallowed so the screen still opens.
        try {
            AnalyticsHelper.getInstance(this);
            AnalyticsHelper.logScreen("potpurri_table_page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        adHelper = new AdHelper(this, 3);
        adHelper.loadAd(this);
        languageHelper = new LanguageHelper(this);
        languageHelper.init(this);
        // Example: a video watched at time T keeps rewardActive true through T + 3600000 ms, one
        // hour, inclusive. A missing key reads as 0.
        long currentTime = System.currentTimeMillis();
        long watchEndTime = prefs.getLong("rewarded_video_watch_time", 0);
        System.out.println("Current time video: " + currentTime + ":" + watchEndTime);
        // A watched rewarded video unlocks content for one hour
        if (currentTime <= (watchEndTime + 3600000L)) {
            rewardActive = true;
        }
        // The keys are copied into a list so the loop below can fetch them by index. Each name is
        // upper-cased with Locale.ENGLISH so the isSelected check does not depend on the device
        // locale.
        List<String> languageNames = new ArrayList<>();
        for (String languageName : this.languageHelper.languageMap.keySet()) {
            languageNames.add(languageName);
        }
        System.out.println("potpurriActivity : " + languageNames);
        for (int i = 0; i < (this.languageHelper.languageMap != null ? this.languageHelper.languageMap.size() : 0); i++) {
            if (this.languageHelper.isSelected(languageNames.get(i).toUpperCase(Locale.ENGLISH))) {
                System.out.println("potpurriActivity : " + languageNames.get(i).toUpperCase(Locale.ENGLISH));
                this.matchedLanguageCount++;
            }
        }
        System.out.println("potpurriActivity : " + this.matchedLanguageCount);
        // Exactly one selected language widens the base column to half the screen. Zero or several
        // keep it at one third.
        if (this.matchedLanguageCount == 1) {
            this.widthDivisor = 2;
        }
        setContentView(R.layout.activity_potpurri_table);
        // Labels must be loaded before any builder runs, since titles, "contribute" text and turbo
        // captions all look up keys in this map.
        labels = ActionBarHomeActivity.getLabels();
        initActionBar();
        // Either the premium flag or the global subscription flag grants premium. Both default to
        // false.
        premiumUser = prefs.getBoolean("isPremium", false) || prefs.getBoolean("subs_for_global_package", false);
        if (prefs.getBoolean("isTargetPurchased", false)) {
            targetPurchased = true;
        }
        // getAll returns every stored entry. The map is then only probed for the target language's
        // name.
        HashMap purchasedLanguages = (HashMap) getSharedPreferences("purchased_target_language_list", Context.MODE_PRIVATE).getAll();
        if (purchasedLanguages == null) {
            purchasedLanguages = new HashMap<>();
        }
        DatabaseHelper.getInstance(this);
        // A purchased target language sets targetPurchased. Otherwise, a target id equal to the
        // default id or to the video-watch target id clears it, even if isTargetPurchased was set.
        // Any other id keeps the earlier value. All three ids default to 0.
        if (purchasedLanguages.get(DatabaseHelper.getLanguageName(prefs.getInt("target_language_id", 0))) != null) {
            targetPurchased = true;
        } else if (prefs.getInt("target_language_id", 0) == prefs.getInt("default_language_id", 0) || prefs.getInt("target_language_id", 0) == prefs.getInt("vedio_watch_target_language_id", 0)) {
            targetPurchased = false;
        }
        // Premium is only ever granted here, never revoked, so an earlier true from the preference
        // flags stands.
        if (rewardActive || targetPurchased) {
            premiumUser = true;
        }
        setToolbarTitle(labels.get("lblPotpourriTitle") + " - " + getIntent().getStringExtra("categoryName"), (Toolbar) findViewById(R.id.custom_toolbar));
        getIntent().getIntExtra("categoryId", 0);
        categoryName = getIntent().getStringExtra("categoryName");
        categoryNameEnglish = getIntent().getStringExtra("categoryNameEnglish");
        showLanguagePage = getIntent().getBooleanExtra("boolean_to_show_potpurri_language_page", false);
        tableContainer = findViewById(R.id.table);
        turboPlayLayout = findViewById(R.id.turbo_play);
        repeatTimesLayout = findViewById(R.id.rl_times_repeat);
        // The screen size must be recorded before TableLoadTask starts, because every cell, panel
        // and table size divides these values.
        Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        new TableLoadTask(this, 1).execute(new Void[0]);
    }

    /**
     * Puts the "lblWords" corner cell into tableA. A stored theme of DARKMODE or LIGHTMODE,
     * matched case-insensitively, picks the background. Any other value follows the system
     * night-mode bit.
     */
    public final void addTitleRow() {
        currentRow = new TableRow(getApplicationContext());
        TableRow.LayoutParams params = new TableRow.LayoutParams(screenWidth / widthDivisor, screenHeight / 10);
        currentRow.setLayoutParams(params);
        TextView tv = new TextView(getApplicationContext());
        tv.setText(labels.get("lblWords"));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18.0f);
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setTypeface(null, Typeface.BOLD);
        tv.setLayoutParams(params);
        if (prefs.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")) {
            System.out.println("Theme : dark theme");
            tv.setBackgroundResource(R.drawable.bg_potpurri_base_lang_words_dark);
        } else if (prefs.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")) {
            System.out.println("Theme : light theme");
            tv.setBackgroundResource(R.drawable.bg_potpurri_word_col_a);
        } else {
            System.out.println("Theme : system default");
            // If the night mode is undefined, no background is set.
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                System.out.println("Theme : system default : dark theme");
                tv.setBackgroundResource(R.drawable.bg_potpurri_base_lang_words_dark);
            } else if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                System.out.println("Theme : system default : light theme");
                tv.setBackgroundResource(R.drawable.bg_potpurri_word_col_a);
            }
        }
        currentRow.setGravity(Gravity.CENTER);
        currentRow.addView(tv);
        tableA.addView(currentRow);
    }

    /**
     * Builds the base-language cell for wordGrid[rowNumber][0]. It nests the inflated view in two
     * TableRows and inserts the result into tableC at rowCount. The lock on the activity makes the
     * static builders run one at a time, because they share currentRow, rowCount and the tables.
     */
    public static void addWordRow(PotpurriTableActivity activity, int rowNumber) {
        synchronized (activity) {
            TableRow tableRowForRightTable = new TableRow(activity.getApplicationContext());
            TableRow.LayoutParams params1 = new TableRow.LayoutParams(screenWidth / activity.widthDivisor, screenHeight / 10);
            tableRowForRightTable.setLayoutParams(params1);
            View potpurriRowFinal = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_selection_row_single_app, null);
            PotpurriWord r = activity.wordGrid[rowNumber][0];
            TextView tvAppQuestion = (TextView) potpurriRowFinal.findViewById(R.id.tv_question);
            TextView tvAppAns = (TextView) potpurriRowFinal.findViewById(R.id.tv_answer);
            TextView tv_contribute_txt = (TextView) potpurriRowFinal.findViewById(R.id.contribute_txt);
            LinearLayout audioLayout = potpurriRowFinal.findViewById(R.id.ll_image_audio);
            ImageView iv = (ImageView) potpurriRowFinal.findViewById(R.id.iv_image);
            potpurriRowFinal.setLayoutParams(params1);
            tableRowForRightTable.addView(potpurriRowFinal);
            TableRow tr = new TableRow(activity.getApplicationContext());
            TableRow.LayoutParams params = new TableRow.LayoutParams(screenWidth / activity.widthDivisor, screenHeight / 10);
            tr.setPadding(0, 0, 0, 0);
            tr.setLayoutParams(params);
            tr.addView(tableRowForRightTable);
            activity.tableC.addView(tr, activity.rowCount);
            activity.rowCount++;
            iv.setImageDrawable(DrawableUtil.getDrawable(activity, R.drawable.transparent_audio_single));
            // The literal string "null", compared case-insensitively, marks a missing translation.
            // The cell then shows only an underlined "lblContribute" link on a red background and
            // hides the texts and audio.
            if (!r.question.equalsIgnoreCase("null")) {
                tvAppQuestion.setText(r.question);
                tvAppAns.setText(r.answer);
            } else {
                tv_contribute_txt.setVisibility(View.VISIBLE);
                tv_contribute_txt.setText(Html.fromHtml("<u>" + activity.labels.get("lblContribute") + "</u>"));
                tv_contribute_txt.setTextColor(activity.getResources().getColor(R.color.white));
                tvAppQuestion.setVisibility(View.GONE);
                tvAppAns.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                potpurriRowFinal.setBackgroundResource(R.drawable.bg_potpurri_target_lang_words_in_red);
            }
            boolean targetLanguageIsRomanic = false;
            // Checks only the first 13 entries of romanicLanguages, so that array needs at least
            // 13. The scan goes on after a match, which does not change the result.
            for (int i = 0; i < 13; i++) {
                if (AppSession.targetLanguage.equalsIgnoreCase(LanguageLists.romanicLanguages[i])) {
                    targetLanguageIsRomanic = true;
                }
            }
            // Audio is hidden for words with status 1 in a target language on the list, and for
            // any word whose audio field is the string "null". Here the whole audio layout is
            // hidden.
            if ((targetLanguageIsRomanic && r.status == 1) || r.audio.equalsIgnoreCase("null")) {
                audioLayout.setVisibility(View.GONE);
            }
            // Mode 1 marks a base-column cell for the audio listener; the grid cells pass 0.
            iv.setOnClickListener(new AudioClickListener(activity, r, audioLayout, iv, 1));

            potpurriRowFinal.setOnClickListener(new BaseWordClickListener(activity, r, rowNumber, potpurriRowFinal));

            potpurriRowFinal.setOnTouchListener(new CellTouchListener(activity, 0));
        }
    }

    /**
     * Adds one header cell showing selectionName to selectionRow. The row's tag holds rowNumber,
     * and a ViewClickListener of kind 1 receives the name on click.
     */
    public static void addSelectionRow(PotpurriTableActivity activity, String selectionName, int rowNumber) {
        synchronized (activity) {
            activity.currentRow = new TableRow(activity.getApplicationContext());
            TableRow.LayoutParams params1 = new TableRow.LayoutParams(screenWidth / activity.widthDivisor, screenHeight / 10);
            activity.currentRow.setLayoutParams(params1);
            View selectionRowLink = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_selection_row, null);
            ((TextView) selectionRowLink.findViewById(R.id.tv_name)).setText(selectionName);
            selectionRowLink.setLayoutParams(params1);
            activity.currentRow.addView(selectionRowLink);
            activity.currentRow.setTag(rowNumber);
            activity.selectionRow.addView(activity.currentRow);

            selectionRowLink.setOnClickListener(new ViewClickListener(1, activity, selectionName));

        }
    }

    /**
     * Inserts an empty, content-wide row into tableD at position. addPotpourriRow fetches rows
     * with getChildAt, so the row must exist before any cell is added to it.
     */
    public static void addEmptyRow(PotpurriTableActivity activity, int position) {
        synchronized (activity) {
            TableRow tr = new TableRow(activity.getApplicationContext());
            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, screenHeight / 10);
            tr.setPadding(0, 0, 0, 0);
            tr.setLayoutParams(params);
            activity.tableD.addView(tr, position);
        }
    }

    /**
     * rowNumber and colPosition are zero-based tableD positions. After the increments below they
     * index wordGrid past the header row and the base column. Example: (0, 0) reads
     * wordGrid[1][1], and the header language comes from wordGrid[0][1].
     */
    public static void addPotpourriRow(PotpurriTableActivity activity, int rowNumber, int colPosition) {
        synchronized (activity) {
            // Expects addEmptyRow to have created this row already. Each cell is appended at the
            // end of the row, so columns have to be added left to right.
            TableRow currentRowReceived = (TableRow) activity.tableD.getChildAt(rowNumber);
            activity.currentRow = new TableRow(activity.getApplicationContext());
            TableRow.LayoutParams params1 = new TableRow.LayoutParams(screenWidth / activity.widthDivisor, screenHeight / 10);
            Drawable background = activity.getResources().getDrawable(R.drawable.game_option_outline);
            activity.currentRow.setBackground(background);
            activity.currentRow.setLayoutParams(params1);
            View potpurriRowFinal = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_potpurri, null);
            potpurriRowFinal.setLayoutParams(params1);
            rowNumber++;
            colPosition++;
            PotpurriWord r = activity.wordGrid[rowNumber][colPosition];
            TextView tvAppQuestion = (TextView) potpurriRowFinal.findViewById(R.id.tv_question);
            TextView tvAppAns = (TextView) potpurriRowFinal.findViewById(R.id.tv_answer);
            TextView tv_contribute_txt = (TextView) potpurriRowFinal.findViewById(R.id.contribute_txt);
            LinearLayout audioLayout = potpurriRowFinal.findViewById(R.id.ll_image_audio);
            ImageView iv = (ImageView) potpurriRowFinal.findViewById(R.id.iv_image);
            System.out.println("col number in d :- " + colPosition);
            System.out.println("col number in d :- " + colPosition + " " + colPosition);
            iv.setImageDrawable(DrawableUtil.getDrawable(activity, R.drawable.transparent_audio));
            if (!r.question.equalsIgnoreCase("null")) {
                tvAppQuestion.setText(r.question);
                tvAppAns.setText(r.answer);
            } else {
                tv_contribute_txt.setVisibility(View.VISIBLE);
                tv_contribute_txt.setText(Html.fromHtml("<u>" + activity.labels.get("lblContribute") + "</u>"));
                tv_contribute_txt.setTextColor(activity.getResources().getColor(R.color.white));
                tvAppQuestion.setVisibility(View.GONE);
                tvAppAns.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);
                // Unlike the base column, a missing grid translation keeps the regular target-word
                // background.
                potpurriRowFinal.setBackgroundResource(R.drawable.bg_potpurri_target_lang_words);
            }
            boolean targetLanguageIsRomanic = false;
            for (int i = 0; i < 13; i++) {
                String romanicLanguage = LanguageLists.romanicLanguages[i];
                // The language here comes from the column header in wordGrid row 0, not from
                // AppSession.targetLanguage, because each grid column can be a different language.
                System.out.println("Selected Language Name :- " + activity.wordGrid[0][colPosition].languageName + " " + romanicLanguage);
                if (activity.wordGrid[0][colPosition].languageName.equalsIgnoreCase(romanicLanguage)) {
                    targetLanguageIsRomanic = true;
                }
            }
            // Only the speaker icon is hidden and the audio area is greyed, so the cell keeps its
            // layout.
            if ((targetLanguageIsRomanic && r.status == 1) || r.audio.equalsIgnoreCase("null")) {
                iv.setVisibility(View.GONE);
                audioLayout.setBackgroundColor(activity.getResources().getColor(R.color.potpourri_field_bg_white_light_grey));
            }
            iv.setOnClickListener(new AudioClickListener(activity, r, audioLayout, iv, 0));
            potpurriRowFinal.setOnClickListener(new WordClickListener(activity, r, colPosition, 0));
            potpurriRowFinal.setOnTouchListener(new CellTouchListener(activity, 1));
            // The tag holds the inflated cell view, which is available to anyone who later reads
            // this row.
            activity.currentRow.setTag(potpurriRowFinal);
            activity.currentRow.addView(potpurriRowFinal);
            currentRowReceived.addView(activity.currentRow);
        }
    }

    /**
     * Back closes an open repeat panel first, then an open pitch panel, and only then leaves the
     * screen. Setting the back-pressed flag before the simulated click lets the player tell this
     * close apart from a user tap.
     */
    @Override
    public final void onBackPressed() {
        if (((LinearLayout) findViewById(R.id.ll_repeat_times)).getVisibility() == View.VISIBLE) {
            turboPlayer.repeatBackPressed = true;
            turboPlayer.repeatLayout.performClick();
            repeatTimesLayout.setVisibility(View.GONE);
            System.out.println("onBackPress time repeat visibility is visible.");
        } else if (((LinearLayout) findViewById(R.id.ll_pitch)).getVisibility() == View.VISIBLE) {
            turboPlayer.pitchBackPressed = true;
            turboPlayer.pitchButton.performClick();
            repeatTimesLayout.setVisibility(View.GONE);
            System.out.println("onBackPress time repeat ll_pitch visibility is visible.");
        } else {
            System.out.println("onBackPress time repeat visibility is not visible.");
            super.onBackPressed();
        }
    }

    /**
     * position is one-based: 3 selects tableC row 2. A nonzero value is decremented and saved,
     * while 0 re-targets the saved index. The view path assumes the inflated row view, two levels
     * down, is a RelativeLayout.
     */
    public final void highlightTableCell(int position, boolean highlight, boolean isConversation) {
        RelativeLayout relLayForTable;
        if (position != 0) {
            position--;
            this.tableCIndex = position;
        }
        System.out.println("table c position :- " + position + ", position after decs :- " + this.tableCIndex);
        relLayForTable = (RelativeLayout) ((TableRow) ((TableRow) this.tableC.getChildAt(this.tableCIndex)).getChildAt(0)).getChildAt(0);
        int drawable;
        if (highlight) {
            drawable = R.drawable.highlight_potpurri_cell;
        } else {
            drawable = R.drawable.bg_potpurri_base_lang_words;
        }
        relLayForTable.setBackground(getResources().getDrawable(drawable));
    }

    /**
     * When row and column are both nonzero, each drops by one, so (2, 3) targets tableD row 1,
     * column 2. When both are zero, (0, 0) is used. If only one is zero, the previous cell stays
     * targeted.
     */
    public final void highlightTargetCell(int row, int col, boolean highlight, boolean isConversation) {
        RelativeLayout relLayForTable;
        if (!(col == 0 || row == 0)) {
            this.tableDRow = row - 1;
            this.tableDCol = col - 1;
        } else if (col == 0 && row == 0) {
            this.tableDRow = row;
            this.tableDCol = col;
        }
        System.out.println("table d position row :- " + this.tableDRow + ", position  col :- " + this.tableDCol);
        TableRow bodyRow = (TableRow) this.tableD.getChildAt(this.tableDRow);
        // getVirtualChildAt is used because the cells were added as nested TableRows. The cell's
        // first child is cast to RelativeLayout.
        TableRow cellRow = (TableRow) bodyRow.getVirtualChildAt(this.tableDCol);
        relLayForTable = (RelativeLayout) cellRow.getVirtualChildAt(0);
        int drawable;
        if (highlight) {
            if (isConversation) {
                drawable = R.drawable.highlight_potpurri_target_word_cell;
            } else {
                drawable = R.drawable.highlight_potpurri_target_word_cell;
            }
        } else {
            drawable = R.drawable.bg_potpurri_target_lang_words;
        }
        relLayForTable.setBackground(getResources().getDrawable(drawable));
    }

    /**
     * Lays out a 2×2 frame in tableContainer. For a 1080×1920 screen with divisor 3: A is 360×192,
     * B is 720×192 to its right, C is 360×1728 below A, and D is 720×1728 below B and right of C.
     * The ids are set before the layout params because the RIGHT_OF and BELOW rules refer to them.
     */
    public static void setupCells(PotpurriTableActivity activity) {
        activity.cellA = new RelativeLayout(activity.getApplicationContext());
        activity.cellA.setId(R.id.relativeLayoutA);
        activity.cellA.setPadding(0, 0, 0, 0);

        activity.cellB = new RelativeLayout(activity.getApplicationContext());
        activity.cellB.setId(R.id.relativeLayoutB);
        activity.cellB.setPadding(0, 0, 0, 0);

        activity.cellC = new RelativeLayout(activity.getApplicationContext());
        activity.cellC.setId(R.id.relativeLayoutC);
        activity.cellC.setPadding(0, 0, 0, 0);

        activity.cellD = new RelativeLayout(activity.getApplicationContext());
        activity.cellD.setId(R.id.relativeLayoutD);
        activity.cellD.setPadding(0, 0, 0, 0);

        RelativeLayout.LayoutParams paramsA = new RelativeLayout.LayoutParams(screenWidth / activity.widthDivisor, screenHeight / 10);
        activity.cellA.setLayoutParams(paramsA);
        activity.tableContainer.addView(activity.cellA);

        RelativeLayout.LayoutParams paramsB = new RelativeLayout.LayoutParams(screenWidth - screenWidth / activity.widthDivisor, screenHeight / 10);
        paramsB.addRule(RelativeLayout.RIGHT_OF, R.id.relativeLayoutA);
        activity.cellB.setLayoutParams(paramsB);
        activity.tableContainer.addView(activity.cellB);

        RelativeLayout.LayoutParams paramsC = new RelativeLayout.LayoutParams(screenWidth / activity.widthDivisor, screenHeight - screenHeight / 10);
        paramsC.addRule(RelativeLayout.BELOW, R.id.relativeLayoutA);
        activity.cellC.setLayoutParams(paramsC);
        activity.tableContainer.addView(activity.cellC);

        RelativeLayout.LayoutParams paramsD = new RelativeLayout.LayoutParams(screenWidth - screenWidth / activity.widthDivisor, screenHeight - screenHeight / 10);
        paramsD.addRule(RelativeLayout.BELOW, R.id.relativeLayoutB);
        paramsD.addRule(RelativeLayout.RIGHT_OF, R.id.relativeLayoutC);
        activity.cellD.setLayoutParams(paramsD);
        activity.tableContainer.addView(activity.cellD);
    }

    /**
     * Must run after setupCells, since it adds panelB to cellB, panelC to cellC and panelE to
     * cellD, with panelD nested inside panelE. Each panel takes the size of the cell that holds
     * it.
     */
    public static void setupPanels(PotpurriTableActivity activity) {
        activity.panelB = new HorizontalPanel(activity.getApplicationContext());
        activity.panelB.setPadding(0, 0, 0, 0);

        activity.panelD = new HorizontalPanel(activity.getApplicationContext());
        activity.panelD.setPadding(0, 0, 0, 0);

        activity.panelC = new VerticalPanel(activity.getApplicationContext());
        activity.panelC.setPadding(0, 0, 0, 0);

        activity.panelE = new VerticalPanel(activity.getApplicationContext());
        activity.panelE.setPadding(0, 0, 0, 0);

        ViewGroup.LayoutParams paramsB = new ViewGroup.LayoutParams(screenWidth - screenWidth / activity.widthDivisor, screenHeight / 10);
        activity.panelB.setLayoutParams(paramsB);

        ViewGroup.LayoutParams paramsC = new ViewGroup.LayoutParams(screenWidth / activity.widthDivisor, screenHeight - screenHeight / 10);
        activity.panelC.setLayoutParams(paramsC);

        ViewGroup.LayoutParams paramsE = new ViewGroup.LayoutParams(screenWidth - screenWidth / activity.widthDivisor, screenHeight - screenHeight / 10);
        activity.panelE.setLayoutParams(paramsE);

        ViewGroup.LayoutParams paramsD = new ViewGroup.LayoutParams(screenWidth - screenWidth / activity.widthDivisor, screenHeight - screenHeight / 10);
        activity.panelD.setLayoutParams(paramsD);

        activity.cellB.addView(activity.panelB);
        activity.cellC.addView(activity.panelC);
        activity.panelE.addView(activity.panelD);
        activity.cellD.addView(activity.panelE);
    }

    /**
     * Must run after setupPanels. tableA goes straight into cellA, while B, C and D go into their
     * panels. tableD fills its panel so its rows can widen to fit every column.
     */
    public static void setupTables(PotpurriTableActivity activity) {
        activity.tableA = new TableLayout(activity.getApplicationContext());
        activity.tableA.setPadding(0, 0, 0, 0);

        activity.tableB = new TableLayout(activity.getApplicationContext());
        activity.tableB.setPadding(0, 0, 0, 0);
        activity.tableB.setId(R.id.tableLayoutB);

        activity.tableC = new TableLayout(activity.getApplicationContext());
        activity.tableC.setPadding(0, 0, 0, 0);

        activity.tableD = new TableLayout(activity.getApplicationContext());
        activity.tableD.setPadding(0, 0, 0, 0);

        TableLayout.LayoutParams paramsA = new TableLayout.LayoutParams(screenWidth / activity.widthDivisor, screenHeight / 10);
        activity.tableA.setLayoutParams(paramsA);
        activity.cellA.addView(activity.tableA);

        TableLayout.LayoutParams paramsB = new TableLayout.LayoutParams(screenWidth - screenWidth / activity.widthDivisor, screenHeight / 10);
        activity.tableB.setLayoutParams(paramsB);
        activity.panelB.addView(activity.tableB);

        TableLayout.LayoutParams paramsC = new TableLayout.LayoutParams(screenWidth / activity.widthDivisor, screenHeight - screenHeight / 10);
        activity.tableC.setLayoutParams(paramsC);
        activity.panelC.addView(activity.tableC);

        TableLayout.LayoutParams paramsD = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
        activity.tableD.setLayoutParams(paramsD);
        activity.panelD.addView(activity.tableD);
    }

    /**
     * Hides the turbo-play bar when the target language is among the first 17 basic Romanic names
     * and every base word from row 1 on has status 1. baseCol starts at 1 and gains one per such
     * row. Example: with 5 grid rows and 4 matches it reaches 5, equals the length, and the bar is
     * hidden.
     */
    public static void setupTurboPlay(PotpurriTableActivity activity) {
        boolean isLanguageBasicRomanic = false;
        for (int i = 0; i < 17; i++) {
            if (AppSession.targetLanguage.equalsIgnoreCase(LanguageLists.basicRomanicLanguages[i])) {
                isLanguageBasicRomanic = true;
            }
        }
        int baseCol = 1;
        for (int i = 1; i < activity.wordGrid.length; i++) {
            if (activity.wordGrid[i][0].status == 1) {
                baseCol++;
            }
        }
        System.out.println("turbo potpourri :- " + isLanguageBasicRomanic + ", " + baseCol + ", " + activity.wordGrid.length);
        if (isLanguageBasicRomanic && baseCol == activity.wordGrid.length) {
            activity.turboPlayLayout.setVisibility(View.GONE);
        }
        // The player gets the grid, the base panel and column width, the header panel and the
        // repeat layout. It needs the cells, panels and wordGrid to be ready before this point.
        activity.turboPlayer = new TurboPlayer(activity, activity.wordGrid, activity, screenHeight / 10, activity.panelC, screenWidth / activity.widthDivisor, activity.panelB, activity, activity.repeatTimesLayout);

        activity.turboPlayer.labels = ActionBarHomeActivity.getLabels();

        activity.turboPlayer.turboPlayLayout = (LinearLayout) activity.findViewById(R.id.ll_turbo_play);

        activity.turboPlayer.playButton = (ToggleButton) activity.findViewById(R.id.tbtn_play);

        activity.turboPlayer.shuffleButton = (ImageView) activity.findViewById(R.id.btn_shuffle);

        Button btn_repeat = (Button) activity.findViewById(R.id.btn_repeat);

        activity.turboPlayer.turboPlayText = (TextView) activity.findViewById(R.id.tv_turbo_play);

        activity.turboPlayer.shuffleText = (TextView) activity.findViewById(R.id.tv_shuffle_txt);
        activity.turboPlayer.repeatText = (TextView) activity.findViewById(R.id.tv_repeat_txt);
        activity.turboPlayer.timerSpinner = (TextView) activity.findViewById(R.id.spinner_timer);
        activity.turboPlayer.playText = (TextView) activity.findViewById(R.id.tv_play);
        activity.turboPlayer.timerText = (TextView) activity.findViewById(R.id.tv_timer);
        activity.turboPlayer.repeatLayout = (RelativeLayout) activity.findViewById(R.id.rl_turbo_repeat);
        activity.turboPlayer.repeatButton = (ImageView) activity.findViewById(R.id.rl_btn_repeat);
        activity.turboPlayer.repeatArrow = (ImageView) activity.findViewById(R.id.repeat_arrow);
        activity.turboPlayer.pitchButton = (ImageView) activity.findViewById(R.id.pitch_btn);
        activity.turboPlayer.pitchText = (TextView) activity.findViewById(R.id.txt_pitch);
        activity.turboPlayer.pitchLayout = (RelativeLayout) activity.findViewById(R.id.rl_pitch);
        // The repeat and pitch views must be assigned to the player before this controller is
        // built, because it receives them and init runs right away.
        activity.turboPlayer.repeatPitchController = new RepeatPitchController(activity, activity.turboPlayer.repeatButton, activity.turboPlayer.repeatArrow, activity.turboPlayer.pitchButton, activity.turboPlayer);
        activity.turboPlayer.repeatPitchController.init();
        // Pitch control is hidden below API 23, where playback speed and pitch settings on
        // MediaPlayer are not available.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            activity.turboPlayer.pitchLayout.setVisibility(View.GONE);
        }
        ActionBarHomeActivity.setLabelText(activity, activity.turboPlayer.turboPlayText, activity.turboPlayer.labels.get("lblTurboPlay"));
        ActionBarHomeActivity.setLabelText(activity, activity.turboPlayer.playText, activity.turboPlayer.labels.get("lblPlay"));
        ActionBarHomeActivity.setLabelText(activity, activity.turboPlayer.shuffleText, activity.turboPlayer.labels.get("lblShuffle"));
        ActionBarHomeActivity.setLabelText(activity, activity.turboPlayer.repeatText, activity.turboPlayer.labels.get("lblTurboPlayRepeat"));
        ActionBarHomeActivity.setLabelText(activity, activity.turboPlayer.timerText, activity.turboPlayer.labels.get("lblTurboPlayDelaytime"));
        ActionBarHomeActivity.setLabelText(activity, activity.turboPlayer.pitchText, activity.turboPlayer.labels.get("lblPitch"));
        activity.turboPlayer.playButton.setBackground(DrawableUtil.getDrawable(activity.getBaseContext(), R.drawable.btn_audio_play));
        activity.turboPlayer.timerSpinner.setBackground(DrawableUtil.getDrawable(activity.getBaseContext(), R.drawable.spinner));
        activity.turboPlayer.repeatButton.setImageDrawable(DrawableUtil.getDrawable(activity.getBaseContext(), R.drawable.btn_repeat_off));
        activity.turboPlayer.pitchButton.setImageDrawable(DrawableUtil.getDrawable(activity.getBaseContext(), R.drawable.pitch_disable_white));
        // The delay starts at 1. The popup offers 1 to 5, and an ItemClickHandler with mode 6
        // passes the choice to the player.
        activity.turboPlayer.timerSpinner.setText(Integer.toString(1));
        QuickActionPopup timerPopup = new QuickActionPopup(activity);
        timerPopup.addActionItem(new ActionItem(1, "1"));
        timerPopup.addActionItem(new ActionItem(2, "2"));
        timerPopup.addActionItem(new ActionItem(3, "3"));
        timerPopup.addActionItem(new ActionItem(4, "4"));
        timerPopup.addActionItem(new ActionItem(5, "5"));
        PopupDismissHandler dismissHandler = new PopupDismissHandler(1);
        timerPopup.popupWindow.setOnDismissListener(timerPopup);
        timerPopup.dismissListener = dismissHandler;

        timerPopup.itemClickListener = new ItemClickHandler(activity.turboPlayer, 6);
        activity.turboPlayer.timerSpinner.setOnClickListener(new ViewClickListener(2, activity.turboPlayer, timerPopup));
        // Shuffle starts disabled with its disabled icon. Play, repeat and pitch share one
        // listener class, told apart by modes 0, 1 and 2.
        activity.turboPlayer.shuffleButton.setImageDrawable(DrawableUtil.getDrawable(activity.getBaseContext(), R.drawable.btn_shuffle_disable));
        activity.turboPlayer.shuffleButton.setEnabled(false);
        activity.turboPlayer.playButton.setOnClickListener(new TurboPlayClickListener(activity.turboPlayer, 0));
        activity.turboPlayer.repeatLayout.setOnClickListener(new TurboPlayClickListener(activity.turboPlayer, 1));
        activity.turboPlayer.pitchButton.setOnClickListener(new TurboPlayClickListener(activity.turboPlayer, 2));
    }

    @Override
    public final void onResume() {
        // The flag is cleared at once, so turbo play starts again only on the first resume after
        // a pause that interrupted it.
        if (resumeTurboPlay) {
            resumeTurboPlay = false;
            // turboPlayer is non-null here, since onPause only sets the flag after checking it.
            turboPlayer.setPlaying(true);
        }
        super.onResume();
    }

    @Override
    public final void onPause() {
        // turboPlayer is null when onCreate returned early or setup has not run yet, so everything
        // below is skipped in that case.
        if (turboPlayer != null) {
            if (turboPlaying && turboActive) {
                resumeTurboPlay = true;
                System.out.println("onPause : turboplay is play");
            } else {
                System.out.println("onPause : turboplay is not play");
            }
            TurboPlayer player = this.turboPlayer;
            // Releasing the player and clearing the reference frees the audio resource while the
            // screen is paused, and keeps a released player from being reused.
            if (player.mediaPlayer != null) {
                player.mediaPlayer.release();
                player.mediaPlayer = null;
            }
            this.turboPlayer.setPlaying(false);
        }
        super.onPause();
    }

    /**
     * Only delegates to the framework; no table or playback state is handled here.
     */
    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Only delegates to the framework; the player was already stopped in onPause.
     */
    @Override
    public final void onStop() {
        super.onStop();
    }
}
