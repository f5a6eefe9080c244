/*
 * ViewClickListener calls recreate after saving a new language choice.
 */
package listener;

/** Told when the table's choice of word languages changes. */
public interface PotpurriWordListener {
    void recreate();
}
