/*
 * Screen that hosts the user tabs for the user ID passed in its starting intent. UserDetailsIntent
 * puts that ID under "USER_ID", and initViews() reads it back when it first adds the fragment.
 */
package pl.milerio.view.user;

import android.content.Context;
import android.os.Bundle;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.R;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.user.tabs.UserTabsFragment;

public class UserDetailsActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ViewUtils.setTransparentStatusBar(this, false, true);
        setHomeUpEnabled(true);
        setTitle(R.string.activity_user_details_title);
        // On recreation the fragment manager restores the existing fragment, so adding a new one
        // only on first creation avoids duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_fragment_container_base,
                            UserTabsFragment.newInstance(getIntent().getExtras().getInt("USER_ID")))
                    .commit();

        }
    }


    /**
     * Intent that starts this activity with the user ID under the same "USER_ID" key that
     * initViews() reads.
     */
    public static class UserDetailsIntent extends ClassIntent {
        public UserDetailsIntent(Context context, int userdId) {
            super(context, UserDetailsActivity.class);
            this.putExtra("USER_ID", userdId);
        }
    }
}
