/*
 * Hosts the feedback form: supplies the layout that holds it and sets the feedback screen title.
 */
package pl.milerio.view.dontlikeapp;

import android.os.Bundle;

import pl.milerio.R;

import app.ui.BaseActivity;

public class DontLikeAppActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_dont_like_app;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(R.string.activity_feedback_title);
    }
}
