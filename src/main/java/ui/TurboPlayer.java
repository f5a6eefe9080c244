/*
 * Plays the word grid in sequence on the main thread. setPlaying always tears down first: it
 * cancels any scheduled step, releases the current player and clears the highlight. When starting,
 * it resets to row 1 and calls next. next moves the (row, col) cursor to the next cell with audio,
 * scrolls the panels to it and highlights it. play repeats that audio timesLeft times, then posts
 * a delayed next. The activity's turboActive and turboPlaying flags and the public settings fields
 * are shared with the other controls.
 */
package ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;
import com.seltavik.ldlang.spanish.R;

import java.util.HashMap;

import model.PotpurriWord;

import util.DrawableUtil;

/**
 * Plays the table row by row: the base word, then each selected language's word, skipping those
 * without audio, each repeatCount times at the pitch, delaySeconds apart.
 */
public class TurboPlayer {
    public HashMap<String, String> labels;
    public LinearLayout turboPlayLayout;
    public ToggleButton playButton;
    public ImageView shuffleButton;
    public TextView turboPlayText;
    public TextView shuffleText;
    public TextView repeatText;
    public TextView timerSpinner;
    public TextView playText;
    public TextView timerText;
    public RelativeLayout repeatLayout;
    public ImageView repeatButton;
    public ImageView repeatArrow;
    public ImageView pitchButton;
    public TextView pitchText;
    public RelativeLayout pitchLayout;
    public RepeatPitchController repeatPitchController;
    public MediaPlayer mediaPlayer;
    public boolean repeatBackPressed;
    public boolean pitchBackPressed;
    /**
     * Read each time a word finishes, so a change applies from the next gap.
     */
    public int delaySeconds = 1;
    /**
     * Copied into timesLeft for each cell, so a change applies from the next cell.
     */
    public int repeatCount = 1;
    /**
     * Read on every play call, including repeats.
     */
    public float pitch = 1f;
    public final RelativeLayout repeatTimesLayout;
    private final PotpurriTableActivity activity;
    private final PotpurriWord[][] wordGrid;
    private final PotpurriTableCallback tableCallback;
    private final TurboPlayCallback cellCallback;
    private final VerticalPanel panelC;
    private final HorizontalPanel panelB;
    private final int cellHeight;
    private final int cellWidth;
    /**
     * Bound to the main looper, so next runs on the UI thread, and
     * removeCallbacksAndMessages(null) in setPlaying drops any pending step.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int row;
    private int col;
    private int timesLeft;

    public TurboPlayer(PotpurriTableActivity activity, PotpurriWord[][] wordGrid, PotpurriTableCallback tableCallback, int cellHeight,
                       VerticalPanel panelC, int cellWidth, HorizontalPanel panelB, TurboPlayCallback cellCallback, RelativeLayout repeatTimesLayout) {
        this.activity = activity;
        this.wordGrid = wordGrid;
        this.tableCallback = tableCallback;
        this.cellHeight = cellHeight;
        this.panelC = panelC;
        this.cellWidth = cellWidth;
        this.panelB = panelB;
        this.cellCallback = cellCallback;
        this.repeatTimesLayout = repeatTimesLayout;
    }

    public void setPlaying(boolean playing) {
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // row is 0 before the first start and equals wordGrid.length after the end; in neither
        // case is there a cell to unhighlight.
        if (row > 0 && row < wordGrid.length) {
            highlight(false);
        }
        activity.turboActive = playing;
        // turboPlaying is reset to false on every call; play sets it true again when a word
        // starts.
        activity.turboPlaying = false;
        playButton.setChecked(playing);
        playButton.setBackground(DrawableUtil.getDrawable(activity, playing ? R.drawable.btn_audio_pause : R.drawable.btn_audio_play));
        if (playing) {
            row = 1;
            // col starts at -1 so that the first ++col in next lands on the base column of row 1.
            col = -1;
            next();
        }
    }

    private void next() {
        do {
            // Steps right through the row and wraps to column 0 of the next row. For example, with
            // 3 columns, (1, 2) goes to (2, 0).
            if (++col == wordGrid[row].length) {
                col = 0;
                row++;
            }
        } while (row < wordGrid.length && wordGrid[row][col].audio.equalsIgnoreCase("null"));
        // Running past the last row stops playback and resets the controls.
        if (row == wordGrid.length) {
            setPlaying(false);
            return;
        }
        // Scrolls so the current row is at the top; with cellHeight 100, row 3 scrolls to 200.
        // Body columns also scroll horizontally, with column 1 at offset 0, while the base column
        // leaves the horizontal offset unchanged.
        panelC.scrollTo(0, (row - 1) * cellHeight);
        if (col > 0) {
            panelB.scrollTo((col - 1) * cellWidth, 0);
        }
        highlight(true);
        timesLeft = repeatCount;
        play();
    }

    private void play() {
        activity.turboPlaying = true;
        // The completion callback releases its player before counting down, so only one player
        // from this sequence is alive at a time.
        mediaPlayer = AudioClickListener.play(activity, wordGrid[row][col].audio, pitch, player -> {
            player.release();
            mediaPlayer = null;
            // With repeatCount 3, timesLeft goes 3, 2, 1, 0: the word plays three times, then the
            // gap starts.
            if (--timesLeft > 0) {
                play();
            } else {
                highlight(false);
                // delaySeconds * 1000L is computed as a long, so large delays do not overflow int.
                handler.postDelayed(this::next, delaySeconds * 1000L);
            }
        });
    }

    private void highlight(boolean on) {
        // Column 0 goes to the base-column callback and other columns to the body callback, both
        // with the grid's own row and column.
        if (col == 0) {
            tableCallback.highlightTableCell(row, on, false);
        } else if (col > 0) {
            cellCallback.highlightTargetCell(row, col, on, false);
        }
    }
}
