/*
 * Gives subclasses an action bar built on a toolbar. initActionBar installs the custom_toolbar
 * view as the support action bar and sets the Up arrow from the constructor flag, so it must run
 * after the layout holding that id is set. setToolbarTitle puts one title on both the activity and
 * a given toolbar.
 */
package com.seltavik.ld.lang.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.seltavik.ldlang.spanish.R;

public class ActionBarPopupActivity extends AppCompatActivity {
    private final boolean showHomeAsUp;

    public ActionBarPopupActivity(boolean showHomeAsUp) {
        this.showHomeAsUp = showHomeAsUp;
    }

    public final void initActionBar() {
        setSupportActionBar((Toolbar) findViewById(R.id.custom_toolbar));
        getActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public final void setToolbarTitle(String title, Toolbar toolbar) {
        // The action bar shows the activity title, so the toolbar gets it through setTitle.
        setTitle(title);
        toolbar.setTitle(title);
    }
}
