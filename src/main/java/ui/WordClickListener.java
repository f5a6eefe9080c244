/*
 * Each tap checks the word's fields for the literal text "null": a missing question opens a share
 * chooser to ask for a contribution, and otherwise a word with audio hands the tap to the cell's
 * icon.
 */
package ui;

import android.content.Intent;
import android.view.View;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;
import com.seltavik.ldlang.spanish.R;

import model.PotpurriWord;

/** A tap on a word cell: offers to contribute a missing entry, else plays the word as its icon does. */
public class WordClickListener implements View.OnClickListener {
    private final PotpurriTableActivity activity;
    private final PotpurriWord word;

    /** column is the cell's column in the grid, position its body (0) or base (1) placing. */
    public WordClickListener(PotpurriTableActivity activity, PotpurriWord word, int column, int position) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public void onClick(View cell) {
        // The comparison is against the text "null" in any case, so question and audio must be
        // non-null strings. A word with no question never reaches the audio branch.
        if (word.question.equalsIgnoreCase("null")) {
            String contribute = activity.labels.get("lblContribute");
            // The shared text joins the contribute label, the category and the language. Example
            // from the tests: "Contribute: Colores - French".
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, contribute + ": " + activity.categoryName + " - " + word.languageName);
            activity.startActivity(Intent.createChooser(send, contribute));
        } else if (!word.audio.equalsIgnoreCase("null")) {
            // Clicking the icon view runs its own listener, so a cell tap and an icon tap share
            // one playback path. This still works when the icon is not shown.
            cell.findViewById(R.id.iv_image).performClick();
        }
    }
}
