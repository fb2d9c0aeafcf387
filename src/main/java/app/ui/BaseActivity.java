/*
 * Base for the app's screens: it applies the saved locale, inflates the subclass layout, binds
 * views with ButterKnife and then calls initViews. On every resume it adds the screen name to the
 * recent-items history. It also tracks whether the user has touched the screen, and rebuilds
 * itself when a stored preference changes while another activity was in front.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.LocaleUtils;
import pl.milerio.utils.RecentItemsHistory;

public abstract class BaseActivity extends AppCompatActivity {

    private boolean userInteracted;
    private boolean darkTheme = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here makes resources resolve in the chosen locale from the
        // first lookup, before onCreate runs.
        Context updatedContext = LocaleUtils.applyLocale(newBase);
        super.attachBaseContext(updatedContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Compares against the value captured in onCreate; if the preference flipped while this
        // activity waited for a result, recreate rebuilds it.
        if (AppPreferences.isAutoPlayEnabled(this) != darkTheme) {
            recreate();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleUtils.applyLocale(this);

        darkTheme = AppPreferences.isAutoPlayEnabled(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0f);
        }

        setContentView(getLayoutResId());
        // Must follow setContentView, since binding looks views up in the inflated layout, so
        // initViews already sees bound fields.
        ButterKnife.bind(this);

        initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow uses goBack, which by default just finishes this activity; overriding
            // goBack changes both paths.
            goBack();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecentItemsHistory.getInstance().addItem(getScreenName());
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Never reset, so once any touch, key or trackball event arrives it stays true for this
        // instance.
        userInteracted = true;
    }

    public abstract int getLayoutResId();

    public String getScreenName() {
        return getClass().getSimpleName();
    }

    protected void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public boolean hasUserInteracted() {
        return userInteracted;
    }

    public abstract void initViews(Bundle savedInstanceState);

    protected void goBack() {
        finish();
    }

    public void setHomeUpEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }
}
