/*
 * Holds one grid cell and never changes. TableLoadTask also uses it for header cells, where only
 * languageName is set.
 */
package model;

/** One table entry; the text "null" marks a missing question or audio. */
public class PotpurriWord {
    public final String languageName;
    public final String question;
    public final String answer;
    public final String audio;
    public final int status;

    public PotpurriWord(String languageName, String question, String answer, String audio, int status) {
        this.languageName = languageName;
        this.question = question;
        this.answer = answer;
        this.audio = audio;
        this.status = status;
    }
}
