/*
 * Builds a vertical list inside a focusable PopupWindow that wraps its content. Each added
 * ActionItem becomes a text row; tapping it passes the actionId to itemClickListener and then
 * closes the window. itemClickListener must be set before any row is tapped. show places the list
 * below the given view.
 */
package popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltavik.ldlang.spanish.R;

import handler.ItemClickHandler;

import helper.PopupDismissHandler;

/** A list of choices shown under a view; picking one tells itemClickListener and closes the list. */
public class QuickActionPopup implements PopupWindow.OnDismissListener {
    public final PopupWindow popupWindow;
    public ItemClickHandler itemClickListener;
    public PopupDismissHandler dismissListener;
    private final LinearLayout list;

    public QuickActionPopup(Context context) {
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(context.getColor(R.color.controls));
        // The final true makes the window focusable, so it receives key events such as Back.
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void addActionItem(ActionItem item) {
        TextView choice = new TextView(list.getContext());
        choice.setText(item.title);
        choice.setTextColor(list.getContext().getColor(R.color.white));
        choice.setPadding(32, 16, 32, 16);
        choice.setOnClickListener(view -> {
            itemClickListener.onItemClick(item.actionId);
            popupWindow.dismiss();
        });
        // Rows are added in call order, so the first item added is shown on top.
        list.addView(choice);
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void onDismiss() {
        // Passes the close on to dismissListener, which must be non-null by then.
        dismissListener.onDismiss();
    }
}
