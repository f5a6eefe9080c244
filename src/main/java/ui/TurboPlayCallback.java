/*
 * TurboPlayer calls this with the grid row and column when a column above 0 plays.
 */
package ui;

/** What turbo play asks of the table for the body. */
public interface TurboPlayCallback {
    void highlightTargetCell(int row, int col, boolean highlight, boolean isConversation);
}
