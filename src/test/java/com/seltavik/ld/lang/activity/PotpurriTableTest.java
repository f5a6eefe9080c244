/*
 * Exercises PotpurriTableActivity end to end under Robolectric. Every case starts from the
 * launcher through PotpourriStart.openTable, so the session, preferences and database are set up
 * the way the app sets them up. Playback is observed through ShadowMediaPlayer: the provider
 * installed before each test counts every media source any player loads. The paused main looper's
 * clock is advanced by hand to step through clip ends, turbo delays and icon resets.
 * Layout-dependent cases pin a short screen with a qualifier so that scrolling has room to move.
 */
package com.seltavik.ld.lang.activity;

import static android.os.Looper.getMainLooper;
import static com.seltavik.ld.lang.activity.PotpourriStart.baseCell;
import static com.seltavik.ld.lang.activity.PotpourriStart.bodyCell;
import static com.seltavik.ld.lang.activity.PotpourriStart.cellText;
import static com.seltavik.ld.lang.activity.PotpourriStart.openTable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.seltavik.ldlang.spanish.R;

import data.AppSession;

import java.time.Duration;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import ui.TurboPlayer;

@RunWith(RobolectricTestRunner.class)
public class PotpurriTableTest {
    /**
     * Counts media loads from all players in one test. The turbo and pause tests compare this
     * count against rows, repeats and elapsed time.
     */
    private int plays;

    @Before
    public void countPlays() {
        // Every source reports a 100 ms duration with no preparation delay, so a clip ends 100 ms
        // of looper time after it starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            plays++;
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static int resId(Drawable drawable) {
        // Drawables are compared by the resource they were created from, because each load gives a
        // new instance.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static void idle(long millis) {
        // Advances the looper clock and runs only the tasks that fall due within that time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static TextView titleCell(PotpurriTableActivity table) {
        return (TextView) ((ViewGroup) table.tableA.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void homeSetsUpTheSessionAndOpensTheTappedCategory() throws Exception {
        PotpurriTableActivity table = openTable("Números").get();
        // Tapping a category on the launcher is what writes these ids. Both language preferences
        // end up as 2.
        assertEquals(2, prefs(AppSession.PREFS).getInt("target_language_id", 0));
        assertEquals(2, prefs(AppSession.PREFS).getInt("default_language_id", 0));
        assertEquals("Numbers", table.categoryNameEnglish);
        assertEquals("Potpourri - Números", table.getTitle().toString());
        assertEquals("один / odin (audio)", cellText(bodyCell(table, 0, 2)));
        // The loading dialog must be dismissed once the table is filled.
        assertFalse(table.progressDialog.isShowing());
    }

    @Test
    public void tableOpenedWithoutSessionRestartsTheApp() throws Exception {
        // With an empty session the table must send the user back home in a new task and finish
        // itself.
        PotpourriStart.freshProcess();
        PotpurriTableActivity table = Robolectric.buildActivity(PotpurriTableActivity.class,
                new Intent().putExtra("categoryNameEnglish", "Colours")).setup().get();
        Intent restart = shadowOf(table).getNextStartedActivity();
        assertEquals(ActionBarHomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(table.isFinishing());
    }

    @Test
    public void tableShowsEveryLanguageWithContributeLinksAndAudioIcons() throws Exception {
        PotpurriTableActivity table = openTable(null).get();
        // All three languages give a divisor of 3, and one chosen language gives 2 in the next
        // test, so the divisor is not simply the column count.
        assertEquals(3, table.widthDivisor);
        assertEquals("Words", titleCell(table).getText().toString());
        StringBuilder headers = new StringBuilder();
        for (int col = 0; col < table.selectionRow.getChildCount(); col++) {
            headers.append(((TextView) table.selectionRow.getChildAt(col).findViewById(R.id.tv_name)).getText()).append(' ');
        }
        assertEquals("Spanish French Russian ", headers.toString());
        // Row 1 is green. Its base cell has no answer, so only the question and the audio mark
        // show.
        assertEquals("green (audio)", cellText(baseCell(table, 1)));
        assertEquals("verde", cellText(bodyCell(table, 1, 0)));
        // French has no entry for green, so its cell shows the contribute link instead of a word.
        assertEquals("[Contribute]", cellText(bodyCell(table, 1, 1)));
        // blue has status 1 and Spanish, the target, is romanic: no audio icon in romanic columns.
        assertEquals("blue", cellText(baseCell(table, 2)));
        assertEquals("azul", cellText(bodyCell(table, 2, 0)));
        assertEquals("синий / siniy (audio)", cellText(bodyCell(table, 2, 2)));
    }

    @Test
    public void oneChosenLanguageGivesHalfTheWidth() throws Exception {
        // The chosen languages are stored as upper-case names. The DARKMODE value switches the
        // title cell to its dark background.
        prefs(AppSession.PREFS).edit().putStringSet("potpourri_selected_languages", Set.of("RUSSIAN")).putString("SYSTEMDEFAULT", "DARKMODE").commit();
        PotpurriTableActivity table = openTable(null).get();
        assertEquals(R.drawable.bg_potpurri_base_lang_words_dark, resId(titleCell(table).getBackground()));
        assertEquals(2, table.widthDivisor);
        assertEquals(1, table.selectionRow.getChildCount());
        assertEquals("красный / krasnyy (audio)", cellText(bodyCell(table, 0, 0)));
    }

    @Test
    public void premiumFollowsTheStoredFlags() throws Exception {
        Intent intent = openTable(null).getIntent();
        // The same intent is reused for each build, so only the stored flags change between the
        // checks. Each new activity reads those flags again.
        assertFalse(Robolectric.buildActivity(PotpurriTableActivity.class, intent).setup().get().premiumUser);
        // A purchased target equal to the default language is not purchased.
        prefs(AppSession.PREFS).edit().putBoolean("isTargetPurchased", true).commit();
        assertFalse(Robolectric.buildActivity(PotpurriTableActivity.class, intent).setup().get().premiumUser);
        // The purchase list is a separate preferences file keyed by language name. Spanish alone
        // turns premium on.
        prefs("purchased_target_language_list").edit().putBoolean("Spanish", true).commit();
        assertTrue(Robolectric.buildActivity(PotpurriTableActivity.class, intent).setup().get().premiumUser);
        prefs("purchased_target_language_list").edit().clear().commit();
        // A rewarded video watched 3,500,000 ms ago, about 58 minutes, still grants premium.
        prefs(AppSession.PREFS).edit().putLong("rewarded_video_watch_time", System.currentTimeMillis() - 3500000L).commit();
        assertTrue(Robolectric.buildActivity(PotpurriTableActivity.class, intent).setup().get().premiumUser);
        // The watch time is reset to 0 here, so the global subscription flag is the only thing
        // granting premium.
        prefs(AppSession.PREFS).edit().putLong("rewarded_video_watch_time", 0).putBoolean("subs_for_global_package", true).commit();
        assertTrue(Robolectric.buildActivity(PotpurriTableActivity.class, intent).setup().get().premiumUser);
    }

    @Test
    public void audioIconPlaysTheWordThenShowsItsIconAgain() throws Exception {
        PotpurriTableActivity table = openTable(null).get();
        ImageView red = baseCell(table, 0).findViewById(R.id.iv_image);
        // The first click creates the activity's player and swaps the icon to the playing
        // drawable.
        red.performClick();
        assertTrue(table.mediaPlayer.isPlaying());
        assertEquals(R.drawable.audio_playing, resId(red.getDrawable()));
        ImageView rojo = bodyCell(table, 0, 0).findViewById(R.id.iv_image);
        // Playing a second word puts the first icon back to its single-word drawable and marks the
        // new icon as playing.
        rojo.performClick();
        assertEquals(R.drawable.transparent_audio_single, resId(red.getDrawable()));
        assertEquals(R.drawable.audio_playing, resId(rojo.getDrawable()));
        // After 200 ms the 100 ms clip has ended, and the icon returns to its resting drawable.
        idle(200);
        assertEquals(R.drawable.transparent_audio, resId(rojo.getDrawable()));
    }

    @Test
    public void wordTapOffersContributionOrPlaysTheWord() throws Exception {
        PotpurriTableActivity table = openTable(null).get();
        // Row 1, column 1 is French green, which has no entry. The tap opens a chooser whose
        // wrapped intent is the ACTION_SEND built by the cell listener.
        bodyCell(table, 1, 1).performClick();
        Intent send = shadowOf(table).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Contribute: Colores - French", send.getStringExtra(Intent.EXTRA_TEXT));
        // verde shows no audio icon, and tapping it creates no player.
        bodyCell(table, 1, 0).performClick();
        assertNull(table.mediaPlayer);
        // blue's base cell shows no icon, but the tap still plays, because the cell forwards the
        // click to its icon view.
        baseCell(table, 2).performClick();
        assertTrue(table.mediaPlayer.isPlaying());
    }

    @Test
    public void touchDuringTurboPlayStopsItAndStillTapsTheCell() throws Exception {
        PotpurriTableActivity table = openTable(null).get();
        // Toggling play starts turbo mode before the cell is touched.
        table.findViewById(R.id.tbtn_play).performClick();
        View rojo = bodyCell(table, 0, 0);
        long now = SystemClock.uptimeMillis();
        rojo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        rojo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // The click that follows ACTION_UP is posted, so the looper must run before its effect can
        // be seen.
        shadowOf(getMainLooper()).idle();
        assertFalse(table.turboActive);
        assertNull(table.turboPlayer.mediaPlayer);
        // Turbo has stopped and released its own player, while the tapped cell plays through the
        // activity's player.
        assertTrue(table.mediaPlayer.isPlaying());
    }

    private static void chooseLanguages(PotpurriTableActivity table, int... uncheck) {
        // Tapping the first column's name opens the language dialog. Each index passed to
        // clickOnItem toggles that item, and the positive button applies the choice.
        table.selectionRow.getChildAt(0).findViewById(R.id.tv_name).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int item : uncheck) {
            shadowOf(dialog).clickOnItem(item);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void languageChoiceIsStoredAndReloadsTheTableButNeverEmpty() throws Exception {
        PotpurriTableActivity table = openTable(null).get();
        // Unchecking all three languages is refused: nothing is stored and the table stays open.
        chooseLanguages(table, 0, 1, 2);
        assertNull(prefs(AppSession.PREFS).getStringSet("potpourri_selected_languages", null));
        assertFalse(table.isFinishing());
        // Unchecking only French stores the other two and closes the activity so the table can
        // reload. Either finishing or destroyed is accepted.
        chooseLanguages(table, 1);
        assertEquals(Set.of("SPANISH", "RUSSIAN"), prefs(AppSession.PREFS).getStringSet("potpourri_selected_languages", null));
        assertTrue(table.isFinishing() || table.isDestroyed());
    }

    @Test
    @Config(qualifiers = "h240dp") // short enough for the three rows to scroll
    public void headerAndColumnFollowTheBodyBothWays() throws Exception {
        PotpurriTableActivity table = openTable(null).get();
        // The body panel and the header panel follow each other sideways, and the body and the
        // side column follow each other up and down, whichever side moves first.
        table.panelD.scrollTo(30, 0);
        assertEquals(30, table.panelB.getScrollX());
        table.panelB.scrollTo(10, 0);
        assertEquals(10, table.panelD.getScrollX());
        table.panelE.scrollTo(0, 5);
        assertEquals(5, table.panelC.getScrollY());
        table.panelC.scrollTo(0, 2);
        assertEquals(2, table.panelE.getScrollY());
    }

    @Test
    @Config(qualifiers = "h240dp")
    public void turboPlaysRowByRowWithDelayAndRepeatThenStops() throws Exception {
        PotpurriTableActivity table = openTable(null).get();
        // These settings decide how looper time maps to plays below: a 2 s delay between words,
        // two plays per word, and pitch 1.5.
        table.turboPlayer.delaySeconds = 2;
        table.turboPlayer.repeatCount = 2;
        table.turboPlayer.pitch = 1.5f;
        ToggleButton toggle = table.findViewById(R.id.tbtn_play);
        toggle.performClick();
        assertTrue(table.turboActive && table.turboPlaying);
        // Starting turbo switches the toggle to the pause drawable and highlights the first base
        // cell.
        assertEquals(R.drawable.btn_audio_pause, resId(toggle.getBackground()));
        assertEquals(R.drawable.highlight_potpurri_cell, resId(baseCell(table, 0).getBackground()));
        idle(150);
        // The first word loads at once and loads again for its repeat after its 100 ms clip,
        // giving 2 loads by 150 ms.
        assertEquals(2, plays);
        idle(2000);
        // The 2 s delay holds the count at 2 through 2150 ms. During the wait the base cell has
        // already lost its highlight.
        assertEquals(2, plays);
        assertEquals(R.drawable.bg_potpurri_base_lang_words, resId(baseCell(table, 0).getBackground()));
        idle(100);
        // By 2250 ms the next word has loaded, and it is the first body cell, so turbo moves
        // across a row before going down.
        assertEquals(3, plays);
        assertEquals(R.drawable.highlight_potpurri_target_word_cell, resId(bodyCell(table, 0, 0).getBackground()));
        idle(2 * 2200);
        // Turbo scrolls the body so that the playing cell stays visible, first sideways within a
        // row and then down to later rows.
        assertTrue(table.panelD.getScrollX() > 0);
        idle(2300);
        assertTrue(table.panelE.getScrollY() > 0);
        // Sixty seconds is well past the last word, so turbo has ended on its own.
        idle(60000);
        // 12 entries, two without audio, each played twice
        assertEquals(20, plays);
        // At the end the toggle is unchecked and shows the play drawable again, and the last
        // cell's highlight is cleared.
        assertFalse(table.turboActive || toggle.isChecked());
        assertEquals(R.drawable.btn_audio_play, resId(toggle.getBackground()));
        assertEquals(R.drawable.bg_potpurri_target_lang_words, resId(bodyCell(table, 2, 2).getBackground()));
    }

    @Test
    public void timerChoiceSetsTheDelay() throws Exception {
        PotpurriTableActivity table = openTable(null).get();
        TextView timer = table.findViewById(R.id.spinner_timer);
        timer.performClick();
        // The timer text opens a PopupWindow of choices. Child 2 is the 3-second entry, and
        // choosing it closes the popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(2).performClick();
        assertEquals(3, table.turboPlayer.delaySeconds);
        assertEquals("3", timer.getText().toString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void repeatAndPitchPanelsCloseOnBackAndTurnOffOnSecondTap() throws Exception {
        PotpurriTableActivity table = openTable(null).get();
        TurboPlayer player = table.turboPlayer;
        ViewGroup times = table.findViewById(R.id.ll_repeat_times);
        // The first tap opens the repeat panel. Choosing child 1 sets three repeats, turns the
        // icon on and hides the panel.
        player.repeatLayout.performClick();
        times.getChildAt(1).performClick();
        assertEquals(3, player.repeatCount);
        assertEquals(R.drawable.btn_repeat_on, resId(player.repeatButton.getDrawable()));
        assertEquals(View.GONE, table.repeatTimesLayout.getVisibility());
        player.repeatLayout.performClick();
        // Back with the panel open closes the panel and keeps the chosen count, instead of leaving
        // the activity.
        table.onBackPressed();
        assertEquals(View.GONE, times.getVisibility());
        assertEquals(3, player.repeatCount);
        player.repeatLayout.performClick();
        // With repeat already on, these two taps bring the count back to 1 and show the off icon.
        player.repeatLayout.performClick();
        assertEquals(1, player.repeatCount);
        assertEquals(R.drawable.btn_repeat_off, resId(player.repeatButton.getDrawable()));

        ViewGroup pitches = table.findViewById(R.id.ll_pitch);
        player.pitchButton.performClick();
        // Child 3 of the pitch list sets a pitch of 1.5 and lights the pitch icon.
        pitches.getChildAt(3).performClick();
        assertEquals(1.5f, player.pitch, 0);
        assertEquals(R.drawable.pitch_enable_white, resId(player.pitchButton.getDrawable()));
        player.pitchButton.performClick();
        // As with repeat, back closes the open pitch panel without touching the chosen pitch.
        table.onBackPressed();
        assertEquals(View.GONE, pitches.getVisibility());
        assertEquals(1.5f, player.pitch, 0);
        player.pitchButton.performClick();
        // Two more taps put the pitch back to normal, 1.0, and show the disabled icon.
        player.pitchButton.performClick();
        assertEquals(1f, player.pitch, 0);
        assertEquals(R.drawable.pitch_disable_white, resId(player.pitchButton.getDrawable()));
        assertFalse(table.isFinishing());
        // With no panel open, back finishes the activity.
        table.onBackPressed();
        assertTrue(table.isFinishing());
    }

    @Test
    public void pauseStopsTurboPlayAndResumeStartsItAgain() throws Exception {
        ActivityController<PotpurriTableActivity> controller = openTable(null);
        controller.get().findViewById(R.id.tbtn_play).performClick();
        // Pausing releases turbo's player and clears the active flag, so no more words load during
        // the 60 seconds that follow.
        controller.pause();
        assertNull(controller.get().turboPlayer.mediaPlayer);
        assertFalse(controller.get().turboActive);
        idle(60000);
        assertEquals(1, plays);
        controller.resume();
        assertTrue(controller.get().turboActive);
        // Resuming restarts turbo and loads the next word at once.
        assertEquals(2, plays);
        idle(150); // paused again between two words
        // A pause and resume between words loads exactly one more word, so resuming neither skips
        // a word nor plays one twice.
        controller.pause().resume();
        assertEquals(3, plays);
        // Resuming does not add to the title table, which still has a single child.
        assertEquals(1, controller.get().tableA.getChildCount());
    }
}
