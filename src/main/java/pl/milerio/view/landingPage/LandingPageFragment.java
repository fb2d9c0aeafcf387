/*
 * Builds the landing page from Firebase Remote Config values and sends the user on from its two
 * buttons. initViews sets a minimum fetch interval of zero, then onConfigReady starts
 * fetchRemoteConfig, which fetches, activates on success, and always calls applyContent while the
 * views are still bound. applyContent fills or hides each view and stores courseId. The click
 * handlers read courseId and UserSettings, so a button pressed before the first applyContent sees
 * a null courseId. Signed-out users are sent to the app entry screen instead.
 */
package pl.milerio.view.landingPage;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import air.biz.krokodyl.Milerio.AppEntry;
import pl.milerio.R;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;

import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.MainTab;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.UserSettings;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.main.MainActivity;

import app.ui.BaseFragment;

public class LandingPageFragment extends BaseFragment {

    @BindView(R.id.llBase)
    LinearLayout llBase;
    @BindView(R.id.ivThumb)
    ImageView ivThumb;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDash_1)
    TextView tvDash1;
    @BindView(R.id.tvDash_2)
    TextView tvDash2;
    @BindView(R.id.tvDash_3)
    TextView tvDash3;
    @BindView(R.id.btCta_1)
    Button btCta1;
    @BindView(R.id.btCta_2)
    Button btCta2;

    private UserSettings userSettings;
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Remote Config parameter names; each one feeds exactly one view, colour or the course id in
     * applyContent.
     */
    private final String pictureKey = "LP_Picture";
    private final String headerKey = "First_Header_text";
    private final String firstCtaKey = "First_CTA_text";
    private final String secondCtaKey = "Second_CTA_text";
    private final String firstCtaColourKey = "First_CTA_colour";
    private final String secondCtaColourKey = "Second_CTA_colour";
    private final String backgroundColourKey = "LP_Background_colour";
    private final String firstDashKey = "First_dash_text";
    private final String secondDashKey = "Second_dash_text";
    private final String thirdDashKey = "Third_dash_text";
    private final String courseIdKey = "Course_id";
    /**
     * Null until applyContent first runs, then holds the raw config string; both click handlers
     * use it as a gate.
     */
    private String courseId;


    /**
     * Each text value fills its view, or hides the view with GONE when empty. Nothing here sets a
     * view back to VISIBLE, so a view hidden by one call stays hidden even if a later call has
     * text for it. Colour values only change the background and leave the layout default when
     * empty.
     */
    private void applyContent() {

        final String title = remoteConfig.getString(headerKey);
        final String thumbUrl = remoteConfig.getString(pictureKey);
        final String cta1Text = remoteConfig.getString(firstCtaKey);
        final String cta2Text = remoteConfig.getString(secondCtaKey);
        final String cta1Colour = remoteConfig.getString(firstCtaColourKey);
        final String cta2Colour = remoteConfig.getString(secondCtaColourKey);
        final String background_colour = remoteConfig.getString(backgroundColourKey);
        final String tvDash1Contnet = remoteConfig.getString(firstDashKey);
        final String tvDash2Contnet = remoteConfig.getString(secondDashKey);
        final String tvDash3Contnet = remoteConfig.getString(thirdDashKey);
        courseId = remoteConfig.getString(courseIdKey);

        if (!TextUtils.isEmpty(background_colour)) {
            // Color.parseColor accepts strings such as "#FF336699" and throws
            // IllegalArgumentException for anything it cannot parse, so the config must hold a
            // valid colour.
            llBase.setBackgroundColor(Color.parseColor(background_colour));
        }
        if (!TextUtils.isEmpty(thumbUrl)) {
            // Picasso loads the image asynchronously, so the thumbnail can appear after the text
            // views are filled.
            Picasso.get().load(thumbUrl).into(ivThumb);
        } else {
            ivThumb.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tvDash1Contnet)) {
            tvDash1.setText(tvDash1Contnet);
        } else {
            tvDash1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tvDash2Contnet)) {
            tvDash2.setText(tvDash2Contnet);
        } else {
            tvDash2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tvDash3Contnet)) {
            tvDash3.setText(tvDash3Contnet);
        } else {
            tvDash3.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cta1Text)) {
            btCta1.setText(cta1Text);
            // The button colour is only read when the button has text, so a colour for a hidden
            // button is ignored.
            if (!TextUtils.isEmpty(cta1Colour)) {
                btCta1.setBackgroundColor(Color.parseColor(cta1Colour));
            }
        } else {
            btCta1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cta2Text)) {
            btCta2.setText(cta2Text);

            if (!TextUtils.isEmpty(cta2Colour)) {
                btCta2.setBackgroundColor(Color.parseColor(cta2Colour));
            }
        } else {
            btCta2.setVisibility(View.GONE);
        }

    }

    /**
     * Starts with a one-hour cache age for the fetch. When the settings report a minimum fetch
     * interval of 0, as initViews requests before calling here, the age drops to 0 and the fetch
     * always goes to the server.
     */
    private void fetchRemoteConfig() {
        long cacheExpiration = 3600;
        if (remoteConfig.getInfo().getConfigSettings().getMinimumFetchIntervalInSeconds() == 0) {
            cacheExpiration = 0;
        }
        remoteConfig.fetch(cacheExpiration).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The failure callback can run after the fragment is detached, so the toast is
                // skipped when there is no context.
                if (getContext() != null) {
                    MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
                }
            }
        }).addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                if (task.isSuccessful()) {
                    remoteConfig.activate();
                } else {
                    MessageUtils.showToastResource(getActivity(), 2131951927, Toast.LENGTH_SHORT);
                }
                // This runs in both branches while the views are bound, so the views always show
                // whatever values the config holds at this point.
                if (llBase != null) {
                    applyContent();
                }
            }
        });
    }

    /**
     * Ignores whether the settings task succeeded; the fetch starts either way.
     */
    private void onConfigReady(Task task) {
        fetchRemoteConfig();
    }

    @OnClick(R.id.btCta_1)
    public void btCta1OnClick() {
        // Signed-out users go to the app entry screen. Otherwise the course screen opens only when
        // a course id exists. Integer.parseInt throws NumberFormatException unless the value is a
        // plain integer such as "42".
        if(userSettings.getUserLoginMethod() == null) {
            startActivity(new AppEntry.LaunchIntent(getContext()));
            // Finishing the host activity means Back does not return to the landing page.
            getActivity().finish();
        } else if(!TextUtils.isEmpty(courseId)) {
            startActivity(new ProfessionalCourseDetailActivity.IntentBuilder(getContext(),Integer.parseInt(courseId)));
            getActivity().finish();
        }
    }

    @OnClick(R.id.btCta_2)
    public void btCta2OnClick() {

        if(userSettings.getUserLoginMethod() == null) {
            startActivity(new AppEntry.LaunchIntent(getContext()));
            getActivity().finish();
        } else if(courseId != null) {
            startActivity(new MainActivity.MainIntent(MainTab.PROFESSIONAL_FLASHCARDS.getMenuId(), 0, true, getContext()));
            getActivity().finish();
        }
    }

    @Override
    public int getLayoutResId() {
        return 2131558582;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The settings call must finish before fetchRemoteConfig runs so that it reads the zero
        // interval. Chaining the call through the completion listener enforces this order.
        userSettings = new UserSettings(getContext());
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings)
                .addOnCompleteListener((task)-> onConfigReady(task));
    }
}
