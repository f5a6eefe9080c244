/*
 * Writes straight into the TurboPlayer's public fields. A gap that is already scheduled keeps its
 * old delay, and the new delay applies when the next word finishes.
 */
package handler;

import ui.TurboPlayer;

/** Kind 6: a choice of the delay-timer list sets turbo play's delay, in seconds, and the timer text. */
public class ItemClickHandler {
    private final TurboPlayer player;

    public ItemClickHandler(TurboPlayer player, int kind) {
        this.player = player;
    }

    public void onItemClick(int actionId) {
        player.delaySeconds = actionId;
        player.timerSpinner.setText(Integer.toString(actionId));
    }
}
