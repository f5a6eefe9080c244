/*
 * Copies this panel's horizontal offset onto its partner and keeps the partner's vertical offset.
 * TableLoadTask sets partner after building the table; until then, scrolling moves only this
 * panel.
 */
package ui;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;

/** A horizontal scroll panel whose partner follows its horizontal scrolling. */
public class HorizontalPanel extends HorizontalScrollView {
    public View partner;

    public HorizontalPanel(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (partner != null) {
            partner.scrollTo(x, partner.getScrollY());
        }
    }
}
