/*
 * TurboPlayer calls this with the grid row when column 0 plays, with isConversation always false.
 */
package ui;

/** What turbo play asks of the table for the base column. */
public interface PotpurriTableCallback {
    void highlightTableCell(int position, boolean highlight, boolean isConversation);
}
