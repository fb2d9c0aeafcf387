/*
 * Hosts the settings screen around a child SettingsFragment, which is added on first view
 * creation. The container installs its toolbar as the action bar and registers on the default
 * EventBus so CoursesCountEvent updates the select-courses banner; it unregisters in onDestroy. It
 * also drives a rate banner: a confirmed rating opens the app's store listing, and a dislike opens
 * a text dialog whose entry is sent as feedback with a progress dialog shown. The argument bundle
 * carries the scroll section and the calling fragment name, which go on to SettingsFragment and
 * the feedback report.
 */
package pl.milerio.view.settings;

import retrofit2.Call;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import app.ui.BaseActivity;
import app.ui.BaseFragment;

import pl.milerio.component.rate.RateViewListener;
import navigation.ItemClickListener;

import network.ApiCallback;

import api.EnrichApi;

import dialogs.ConfirmationDialogFragment;
import dialogs.ProgressDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.component.rate.RateView;
import pl.milerio.connection.model.IdModel;
import pl.milerio.dialogs.EditTextDialogFragment;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.RateAppHelper;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.component.SelectCoursesBanner;

import events.CoursesCountEvent;

public class SettingsFragmentContainer extends BaseFragment implements ItemClickListener, RateViewListener, EditTextDialogFragment.TextEntryListener, ConfirmationDialogFragment.ConfirmationListener {

    @BindView(2131362955)
    SelectCoursesBanner selectCoursesBanner;

    @BindView(2131362842)
    RateView rateView;

    @BindView(2131363101)
    Toolbar toolbar;

    /**
     * Request codes that identify which dialog answered: onYes and onNo match rateRequestCode,
     * while dislikeRequestCode is set on the feedback dialog and matched in onTextEntered.
     */
    private final int rateRequestCode = 3;
    private final int dislikeRequestCode = 4;

    /**
     * The scroll section is stored under SCROLL_POSITION, a different key from the activity's
     * extra, and onViewCreated reads it back under that key.
     */
    public static SettingsFragmentContainer newInstance(String scrollSection, String callingFragmentName) {
        Bundle args = new Bundle();
        args.putString("SCROLL_POSITION", scrollSection);
        args.putString("KEY_CALLING_FRAGMENT_NAME", callingFragmentName);
        SettingsFragmentContainer fragment = new SettingsFragmentContainer();
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshCoursesBanner() {
        // Without premium data the banner gets a count of 0, and setCountOrHide decides whether
        // that hides it.
        if (MilerioApplication.getInstance().getUserSettings().getUserPremium() != null) {
            updateCourseCount(MilerioApplication.getInstance().getUserSettings().getUserPremium().getCoursesToSelect());
        } else {
            selectCoursesBanner.setCountOrHide(0);
        }

    }

    @Override
    public void refreshToolbar() {
        getActivity().setTitle(R.string.settings);
    }

    @Override
    public void onRateAppClicked() {
        // Each banner action hides the banner first.
        rateView.setVisibility(View.GONE);
        RateAppHelper.rateApp(getActivity());
    }

    @Override
    public void onRateBannerClosed() {
        rateView.setVisibility(View.GONE);
    }

    @Override
    public void onDislikeClicked() {
        rateView.setVisibility(View.GONE);
        EditTextDialogFragment dialog = RateView.getNegativeDialog();
        // Targeting this fragment with dislikeRequestCode lets the entered text come back to
        // onTextEntered, which acts only on that code.
        dialog.setTargetFragment(this, dislikeRequestCode);
        dialog.show(getFragmentManager(), EditTextDialogFragment.class.getSimpleName());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_container;
    }

    @Override
    public void onYes(int requestCode) {
        if (requestCode == rateRequestCode) {
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.RATE_BANNER, AnalyticsTracker.EventAction.CLICK, "Rate",
                    "rate_banner_click_rate", null);
            AnalyticsTracker.logFacebookEvent("fb_mobile_rate");
            // The quiz-summary rate event is sent at most once. It fires only after at least one
            // final summary quiz was shown and before the sent flag is marked, which the next call
            // then does.
            if (MilerioApplication.getInstance().getUserSettings().getFinalSummaryQuizShowCount() >= 1 && !MilerioApplication.getInstance().getUserSettings().hasSentAdlRateEvent()) {
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.QUIZ_SUMMARY,
                        AnalyticsTracker.EventAction.SHOW,
                        "rate_adl",
                        "learnbox_summary_show_adl_rate_banner",
                        null);
                MilerioApplication.getInstance().getUserSettings().markSentAdlRateEvent();
            }
            // The user is marked as rated before the store is opened, so the flag is set even if
            // no app can handle the link.
            MilerioApplication.getInstance().getUserSettings().setRated(true);
            final Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A device with no handler for market links throws ActivityNotFoundException, which is
            // caught so the fragment does not crash.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {

            }
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        ViewUtils.setInsetsListener(view, toolbar);
        refreshCoursesBanner();
    }

    private void updateCourseCount(int coursesCount) {
        selectCoursesBanner.setCountOrHide(coursesCount);
    }

    @Override
    public void onTextEntered(String text, int requestCode) {
        if (requestCode == dislikeRequestCode) {
            sendDislikeFeedback(text);
        }
    }

    public void sendDislikeFeedback(String text) {
        // The progress dialog lives in the child fragment manager, and the success, error and
        // cancel callbacks each dismiss it.
        ProgressDialogFragment progressDialog = ProgressDialogFragment.newInstance(getString(R.string.please_wait));
        progressDialog.show(getChildFragmentManager(), "progressDialogFragment");
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((IdModel) response);
            }

            @Override
            public void onError(Exception exception) {
                progressDialog.dismiss();
            }

            @Override
            public Call createCall(Object api) {
                return buildRequest((EnrichApi) api);
            }

            // Without a stored user token the unauthenticated report call is used. Both calls
            // append #DontLikeApp to the text, e.g. "too slow" becomes "too slow#DontLikeApp", and
            // add debug info built from the calling fragment name.
            public Call buildRequest(EnrichApi api) {
                String callingFragmentName = getArguments().getString("KEY_CALLING_FRAGMENT_NAME");
                if (TextUtils.isEmpty(MilerioApplication.getInstance().getUserSettings().getUserToken())) {
                    return api.reportErrorNoAuth(text + "#DontLikeApp", "user", ViewUtils.buildDebugInfo(callingFragmentName));
                } else {
                    return api.reportError(text + "#DontLikeApp", "user", ViewUtils.buildDebugInfo(callingFragmentName));
                }
            }

            @Override
            public void onCancel() {
                progressDialog.dismiss();
            }

            public void handleResponse(IdModel response) {
                progressDialog.dismiss();
                MessageUtils.showToastResource(getActivity(), R.string.contact_us_success_message, Toast.LENGTH_SHORT);
            }
        }, EnrichApi.class);
    }

    public void showRateView() {
        rateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onViewCreated and is checked in both places, so re-creating the
        // view does not register twice and destroying without a registration does not fail.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CoursesCountEvent event) {
        updateCourseCount(event.getCount());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child SettingsFragment is added only on first creation; after a restore the child
        // fragment manager brings back the existing one.
        if (savedInstanceState == null) {
            Fragment fragment = SettingsFragment.newInstance(getArguments().getString("SCROLL_POSITION"), getArguments().getString("KEY_CALLING_FRAGMENT_NAME"));
            getChildFragmentManager().beginTransaction().add(R.id.flContainer, fragment).commit();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rateView.setListener(this);
        // The rate banner starts hidden, and showRateView makes it visible.
        rateView.setVisibility(View.GONE);

        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getActivity().setTitle(R.string.settings);
    }

    @Override
    public void onNo(int requestCode) {
        if (requestCode == rateRequestCode) {
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.RATE_BANNER, AnalyticsTracker.EventAction.CLICK, "I cant",
                    "rate_banner_click_i_cant", null);
        }
    }
}
