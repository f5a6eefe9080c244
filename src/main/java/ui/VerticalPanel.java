/*
 * Copies this panel's vertical offset onto its partner and keeps the partner's horizontal offset.
 * When TurboPlayer scrolls one of these panels to the playing row, the partner follows.
 */
package ui;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/** A vertical scroll panel whose partner follows its vertical scrolling. */
public class VerticalPanel extends ScrollView {
    public View partner;

    public VerticalPanel(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (partner != null) {
            partner.scrollTo(partner.getScrollX(), y);
        }
    }
}
