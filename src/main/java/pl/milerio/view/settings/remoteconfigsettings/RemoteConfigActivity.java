/*
 * Shows the remote-config settings layout with a transparent status bar and a fixed title. Its
 * nested RemoteConfigIntentBuilder gives callers an intent aimed at this activity, with the
 * context and class already filled in.
 */
package pl.milerio.view.settings.remoteconfigsettings;

import android.content.Context;
import android.os.Bundle;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.R;
import pl.milerio.utils.ViewUtils;

public class RemoteConfigActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_remoteconfig;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ViewUtils.setTransparentStatusBar(this, false, true);
        setTitle(R.string.pref_title_remote_config);
    }

    public static class RemoteConfigIntentBuilder extends ClassIntent {
        public RemoteConfigIntentBuilder(Context context) {
            super(context, RemoteConfigActivity.class);
        }
    }
}
