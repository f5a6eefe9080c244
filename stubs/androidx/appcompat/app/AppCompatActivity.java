// Stand-in for AndroidX AppCompat's AppCompatActivity (no reachable registry serves AppCompat):
// a plain Activity whose support action bar is the platform one.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

/**
 * This stub accepts any activity theme, unlike the real AppCompatActivity, which throws unless the
 * theme descends from Theme.AppCompat.
 */
public class AppCompatActivity extends Activity {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
