/*
 * Passes the activity and word to WordClickListener with the fixed values 0 and 1, the same for
 * every base-column cell.
 */
package ui;

import android.view.View;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;

import model.PotpurriWord;

/** A tap on a base-column word cell. */
public class BaseWordClickListener extends WordClickListener {
    public BaseWordClickListener(PotpurriTableActivity activity, PotpurriWord word, int row, View cell) {
        super(activity, word, 0, 1);
    }
}
