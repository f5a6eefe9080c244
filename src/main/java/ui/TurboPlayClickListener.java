/*
 * Routes a click on a turbo play control by its kind. For the toggle, its new checked state starts
 * or stops playback. Kind 1 and every other value forward to the player's repeatPitchController,
 * so that field must be set first.
 */
package ui;

import android.view.View;

/** 0: the play toggle; 1: repeat; 2: pitch. */
public class TurboPlayClickListener implements View.OnClickListener {
    private final TurboPlayer player;
    private final int kind;

    public TurboPlayClickListener(TurboPlayer player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            player.setPlaying(player.playButton.isChecked());
        } else if (kind == 1) {
            player.repeatPitchController.repeatClicked();
        } else {
            player.repeatPitchController.pitchClicked();
        }
    }
}
