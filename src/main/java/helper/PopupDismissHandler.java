/*
 * The constructor and onDismiss both have empty bodies, so closing the list changes no state.
 */
package helper;

/** Kind 1: the delay-timer list, which has nothing to undo when it closes without a choice. */
public class PopupDismissHandler {
    public PopupDismissHandler(int kind) {
    }

    public void onDismiss() {
    }
}
