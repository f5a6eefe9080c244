// Stand-in for the app's ad service: it shows no ad and gates nothing.
package common;

import android.app.Activity;

public class AdHelper {
    public AdHelper(Activity activity, int placement) {
    }

    public void loadAd(Activity activity) {
    }
}
