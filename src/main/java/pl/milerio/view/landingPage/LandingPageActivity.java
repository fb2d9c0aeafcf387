/*
 * Hosts the landing page screen by supplying its layout resource and hiding the action bar once
 * its views are set up.
 */
package pl.milerio.view.landingPage;

import android.os.Bundle;

import app.ui.BaseActivity;

public class LandingPageActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return 2131558444;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideActionBar();
    }
}
