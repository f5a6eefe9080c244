/*
 * Holds static state for the whole process. The start screen writes homeTargetLanguage and then
 * calls restore, which copies it into targetLanguage and sets appState to 1. restartApp relaunches
 * the start screen in a cleared task, so that sequence runs again.
 */
package data;

import android.app.Activity;
import android.content.Intent;

import com.seltavik.ld.lang.activity.ActionBarHomeActivity;

/** The session that the home sets up in this process. */
public class AppSession {
    public static final String PREFS = "com.seltavik.ld.lang.german.myPref";
    public static int appState;
    public static String targetLanguage;
    /** What the home kept: the name of the target language, null until the home has run. */
    public static String homeTargetLanguage;

    /**
     * While homeTargetLanguage is null this does nothing, leaving appState and targetLanguage as
     * they were.
     */
    public static void restore() {
        if (homeTargetLanguage != null) {
            targetLanguage = homeTargetLanguage;
            appState = 1;
        }
    }

    public static void restartApp(Activity activity) {
        activity.startActivity(new Intent(activity, ActionBarHomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
