/*
 * Runs the two option panels of turbo play, and init must run before either click method. init
 * fills the repeat panel with choices 2x to 5x and the pitch panel with four pitches. A choice
 * writes repeatCount or pitch on the TurboPlayer, swaps the button icon and closes the panels. The
 * shared repeatTimesLayout container shows at most one panel. Tapping a button whose panel is open
 * closes it and resets that setting, unless the player's back-pressed flag says Back caused the
 * tap.
 */
package ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;
import com.seltavik.ldlang.spanish.R;

import util.DrawableUtil;

/** The repeat-times and pitch panels under the turbo play controls. */
public class RepeatPitchController {
    /**
     * There is no 1.0 entry, because pitch 1 is the off state that pitchClicked sets.
     */
    private static final float[] PITCHES = {0.5f, 0.75f, 1.25f, 1.5f};
    private final PotpurriTableActivity activity;
    private final ImageView repeatButton;
    private final ImageView repeatArrow;
    private final ImageView pitchButton;
    private final TurboPlayer player;
    private LinearLayout repeatPanel;
    private LinearLayout pitchPanel;

    public RepeatPitchController(PotpurriTableActivity activity, ImageView repeatButton, ImageView repeatArrow, ImageView pitchButton, TurboPlayer player) {
        this.activity = activity;
        this.repeatButton = repeatButton;
        this.repeatArrow = repeatArrow;
        this.pitchButton = pitchButton;
        this.player = player;
    }

    public void init() {
        repeatPanel = activity.findViewById(R.id.ll_repeat_times);
        pitchPanel = activity.findViewById(R.id.ll_pitch);
        for (int i = 2; i <= 5; i++) {
            // Copied so that each lambda captures its own value; the loop variable itself changes
            // and cannot be captured.
            int times = i;
            addChoice(repeatPanel, times + "x", () -> setRepeat(times));
        }
        for (float pitch : PITCHES) {
            addChoice(pitchPanel, "x" + pitch, () -> setPitch(pitch));
        }
    }

    /** Opens the repeat panel; when it is open, closes it and turns repeat off, unless Back did the click. */
    public void repeatClicked() {
        if (repeatPanel.getVisibility() != View.VISIBLE) {
            open(repeatPanel);
            return;
        }
        if (!player.repeatBackPressed) {
            setRepeat(1);
        }
        // The flag is cleared every time, so only one click is treated as coming from Back.
        player.repeatBackPressed = false;
        close();
    }

    /** The same for the pitch panel; off is pitch 1. */
    public void pitchClicked() {
        if (pitchPanel.getVisibility() != View.VISIBLE) {
            open(pitchPanel);
            return;
        }
        if (!player.pitchBackPressed) {
            setPitch(1f);
        }
        player.pitchBackPressed = false;
        close();
    }

    private void addChoice(LinearLayout panel, String text, Runnable choose) {
        TextView choice = new TextView(activity);
        choice.setText(text);
        choice.setTextColor(activity.getColor(R.color.white));
        choice.setPadding(32, 16, 32, 16);
        choice.setOnClickListener(view -> {
            choose.run();
            close();
        });
        panel.addView(choice);
    }

    private void setRepeat(int times) {
        player.repeatCount = times;
        // Any count above 1 shows the on icon; setRepeat(1) from repeatClicked shows the off icon.
        repeatButton.setImageDrawable(DrawableUtil.getDrawable(activity, times > 1 ? R.drawable.btn_repeat_on : R.drawable.btn_repeat_off));
    }

    private void setPitch(float pitch) {
        player.pitch = pitch;
        // The pitch is compared exactly with 1f, so each of the four choices shows the enabled
        // icon.
        pitchButton.setImageDrawable(DrawableUtil.getDrawable(activity, pitch != 1f ? R.drawable.pitch_enable_white : R.drawable.pitch_disable_white));
    }

    private void open(LinearLayout panel) {
        player.repeatTimesLayout.setVisibility(View.VISIBLE);
        // Only one panel shows at a time, so opening the pitch panel hides the repeat panel.
        repeatPanel.setVisibility(panel == repeatPanel ? View.VISIBLE : View.GONE);
        pitchPanel.setVisibility(panel == pitchPanel ? View.VISIBLE : View.GONE);
        // The arrow is set INVISIBLE rather than GONE, so it keeps its space in the layout.
        repeatArrow.setVisibility(panel == repeatPanel ? View.VISIBLE : View.INVISIBLE);
    }

    private void close() {
        player.repeatTimesLayout.setVisibility(View.GONE);
        repeatPanel.setVisibility(View.GONE);
        pitchPanel.setVisibility(View.GONE);
        repeatArrow.setVisibility(View.INVISIBLE);
    }
}
