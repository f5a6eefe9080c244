/*
 * Stops turbo play on any touch event of a cell, down or move alike, while turbo play is active.
 */
package ui;

import android.view.MotionEvent;
import android.view.View;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;

/** A touch on a cell stops turbo play; the touch goes on to the cell. */
public class CellTouchListener implements View.OnTouchListener {
    private final PotpurriTableActivity activity;

    /** column is 0 for the base column, 1 for the body; both stop turbo play alike. */
    public CellTouchListener(PotpurriTableActivity activity, int column) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (activity.turboActive) {
            activity.turboPlayer.setPlaying(false);
        }
        // Returning false leaves the event unconsumed, so the cell's own click handling still
        // runs.
        return false;
    }
}
