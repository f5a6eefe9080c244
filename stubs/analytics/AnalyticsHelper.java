// Stand-in for the app's analytics service: it sends nothing.
package analytics;

import android.content.Context;

public class AnalyticsHelper {
    private static final AnalyticsHelper INSTANCE = new AnalyticsHelper();

    public static AnalyticsHelper getInstance(Context context) {
        return INSTANCE;
    }

    public static void logScreen(String screenName) {
    }
}
