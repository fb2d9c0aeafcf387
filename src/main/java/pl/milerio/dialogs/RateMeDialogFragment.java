/*
 * Rating prompt with four buttons, all handled by onClick. The rate button opens the store page,
 * the don't-like button opens DontLikeAppActivity, and the other two buttons just close the
 * prompt. Every choice is reported to AnalyticsTracker, and all choices except remind later set
 * the rated flag in UserSettings. ButterKnife wires the buttons after the dialog is created.
 */
package pl.milerio.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.UserSettings;
import pl.milerio.view.dontlikeapp.DontLikeAppActivity;

public class RateMeDialogFragment extends DialogFragment {

    @BindView(R.id.btnRate)
    Button btnRate;

    @BindView(R.id.btnDontLike)
    Button btnDontLike;

    @BindView(R.id.btnRemindLater)
    Button btnRemindLater;

    @BindView(R.id.btnDontWantRate)
    Button btnDontWantRate;

    /**
     * The four buttons share this handler, and the branch is chosen by the clicked view's id.
     */
    @OnClick({R.id.btnRate, R.id.btnDontLike, R.id.btnRemindLater, R.id.btnDontWantRate})
    public void onClick(View view) {
        UserSettings userSettings = MilerioApplication.getInstance().getUserSettings();
        switch (view.getId()) {
            case R.id.btnRate: {
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.RATE, AnalyticsTracker.EventAction.CLICK, "Like", "rate_click_like", null);
                userSettings.setRated(true);
                // The rate choice also records a positive rating on top of the rated flag.
                userSettings.setRatedPositively();
                Uri marketUri = Uri.parse("market://details?id=" + getContext().getPackageName());
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                }
                dismiss();
                break;
            }
            case R.id.btnDontLike:
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.RATE, AnalyticsTracker.EventAction.CLICK, "Dont like", "rate_click_dont_like", null);
                userSettings.setRated(true);
                // The feedback activity is started before the dialog is dismissed.
                startActivity(new Intent(getActivity(), DontLikeAppActivity.class));
                dismiss();
                break;
            case R.id.btnRemindLater:
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.RATE, AnalyticsTracker.EventAction.CLICK, "Remind later", "rate_click_remind_later", null);
                // Remind later leaves the rated flag as it was.
                dismiss();
                break;
            case R.id.btnDontWantRate:
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.RATE, AnalyticsTracker.EventAction.CLICK, "Dont rate", "rate_click_dont_rate", null);
                userSettings.setRated(true);
                dismiss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_rate_me_dialog, null, false);

        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.rate_me_dialog_title)
                .setView(view)
                .create();
        // Binding after create works because only the inflated view tree is needed; this is the
        // step that attaches onClick to the four buttons.
        ButterKnife.bind(this, view);
        return dialog;

    }
}
