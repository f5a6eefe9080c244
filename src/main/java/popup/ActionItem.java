/*
 * actionId is the value QuickActionPopup passes to its click handler; title is the text shown for
 * the choice.
 */
package popup;

/** One choice of a QuickActionPopup. */
public class ActionItem {
    public final int actionId;
    public final String title;

    public ActionItem(int actionId, String title) {
        this.actionId = actionId;
        this.title = title;
    }
}
