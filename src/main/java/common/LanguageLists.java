/*
 * Holds two fixed name arrays. basicRomanicLanguages repeats all thirteen entries of
 * romanicLanguages in the same order and adds four more. The arrays are final, but their elements
 * can still be assigned.
 */
package common;

/** Names of languages written in Latin script. */
public class LanguageLists {
    public static final String[] romanicLanguages = {"English", "Spanish", "French", "Italian", "Portuguese",
            "German", "Dutch", "Swedish", "Danish", "Norwegian", "Polish", "Romanian", "Turkish"};
    public static final String[] basicRomanicLanguages = {"English", "Spanish", "French", "Italian", "Portuguese",
            "German", "Dutch", "Swedish", "Danish", "Norwegian", "Polish", "Romanian", "Turkish", "Czech",
            "Finnish", "Indonesian", "Catalan"};
}
