/*
 * Shows the detail screen for one professional course and routes button taps to joining, trying,
 * opening a class or buying access. The presenter is built from the course id in the fragment
 * arguments. It holds the course, its parent folder, the premiums and the selected prices.
 * showCourseDetails stores these in the presenter, then fills the views through showFolderUpdated
 * and bindCourse. The get-access and try handlers choose a path from the user settings and that
 * presenter state, and a trial may first show a rewarded ad whose reward callback performs the
 * join. The fragment retains its instance across configuration changes, so the presenter and ad
 * reference survive them.
 */
package pl.milerio.view.course.professional.detail;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import recycler.BaseRecyclerAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.connection.model.Product;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.DisplayUtils;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.utils.LanguagesAssistant;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.UserSettings;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.component.DescriptionView;
import pl.milerio.view.course.CourseTabActivity;
import pl.milerio.view.course.professional.CourseAccessCompoundView;
import pl.milerio.view.course.professional.lessons.LessonsActivity;
import pl.milerio.view.purchase.PurchaseActivity;

import app.ui.PresenterFragment;

/**
 * Acts as the presenter's view: the presenter calls back into showCourseDetails,
 * showFolderUpdated, showError, showJoinSuccess and showPremiumRequired. The selection callback
 * has an empty body.
 */
public class ProfessionalCourseDetailFragment extends PresenterFragment<CourseDetailPresenter> implements CourseDetailView, BaseRecyclerAdapter.SelectionCallback {
    @BindView(2131362132) ConstraintLayout clBase;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_course_name) TextView tvCourseName;
    @BindView(R.id.tv_course_description) TextView tvCourseDescription;
    @BindView(R.id.iv_native_lang) ImageView ivNativeLang;
    @BindView(R.id.iv_learn_lang) ImageView ivLearnLang;
    @BindView(R.id.ll_description) LinearLayout llDescription;
    @BindView(R.id.tv_flashcards_count) TextView tvFlashcardsCount;
    @BindView(R.id.tv_lessons_count) TextView tvLessonsCount;
    @BindView(2131362204) CourseAccessCompoundView courseAccessCompoundView;
    @BindView(2131362542) ImageView ivCover;
    @BindView(R.id.tv_level_range) TextView tvLevelRange;
    @BindView(R.id.group_course) Group groupCourse;
    @BindView(R.id.bt_see_content) AppCompatButton btSeeContent;
    @BindView(2131362016) AppCompatButton btTry;
    /**
     * Holds the rewarded ad after it loads; it is set before show and cleared on dismissal, so
     * each trial loads a new one.
     */
    private RewardedAd billingClient;
    /**
     * Filled in createPresenter from the EXTRA_COURSE_ID argument.
     */
    private int courseId;

    /**
     * Returns one color for the six listed codes and another for every other code, including
     * unknown ones. lang must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    public static int getLanguageColor(Context context, @NonNull String lang) {
        switch (lang) {
            case "de":
            case "es":
            case "it":
            case "pt":
            case "zh":
            case "ru":
                return ContextCompat.getColor(context, 2131100584);
            default:
                return ContextCompat.getColor(context, 2131100585);
        }
    }

    @Override
    protected CourseDetailPresenter createPresenter() {
        // getArguments must be non-null here, so the fragment needs arguments as set by
        // newInstance; a missing key makes getInt return 0.
        courseId = getArguments().getInt("EXTRA_COURSE_ID");
        return new CourseDetailPresenter(this, courseId);
    }

    /**
     * With the remote flag on, the join waits until the user earns the ad reward; otherwise it
     * happens at once. Both paths pass false as the second joinCourse argument and log the same
     * "Try" event.
     */
    private void startTrial() {
        if (FirebaseUtils.getInstance().getTrialRewardAdsEnabled()) {
            loadTrialCourse();
        } else {
            getPresenter().joinCourse(getPresenter().getCourse().isAccess(), false);
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.PROFESSIONAL_COURSE,
                    AnalyticsTracker.EventAction.CLICK, "Try", "professional_course_click_try", null);
        }
    }

    private void loadTrialCourse() {
        // Dismissing the ad drops the stored reference; showing it hides the progress indicator.
        FullScreenContentCallback purchaseCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                billingClient = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                ProfessionalCourseDetailFragment.this.hideProgress();
            }
        };
        // The string from DisplayUtils.getSecondText is passed as the ad unit id. If loading
        // fails, a short toast appears only while the fragment has an activity, and there is no
        // retry.
        RewardedAd.load(getContext(), DisplayUtils.getSecondText(getContext()),
                new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        super.onAdFailedToLoad(error);
                        if (getActivity() != null) {
                            Toast.makeText(getContext(), 2131951652, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(RewardedAd billingClient) {
                        super.onAdLoaded(billingClient);
                        // Stored before show so that the dismissal callback can clear it.
                        ProfessionalCourseDetailFragment.this.billingClient = billingClient;
                        billingClient.setFullScreenContentCallback(purchaseCallback);
                        billingClient.show(ProfessionalCourseDetailFragment.this.getActivity(), new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem purchase) {
                                // Runs only when a reward is earned; closing the ad early skips
                                // the join.
                                getPresenter().joinCourse(getPresenter().getCourse().isAccess(), false);
                                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.PROFESSIONAL_COURSE,
                                        AnalyticsTracker.EventAction.CLICK, "Try", "professional_course_click_try", null);
                            }
                        });
                    }
                });
    }

    /**
     * isFrontView is stored under EXTRA_PREVIEW, and initViews reads it to put the access view
     * into preview mode.
     */
    public static Fragment newInstance(int courseId, boolean isFrontView) {
        Fragment fragment = new ProfessionalCourseDetailFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_COURSE_ID", courseId);
        args.putBoolean("EXTRA_PREVIEW", isFrontView);
        fragment.setArguments(args);
        return fragment;
    }

    private void applyLearnLanguage(CourseModel course) {
        ViewUtils.languageColor(getContext(), course.getLearnLang());
        getLanguageColor(getContext(), course.getLearnLang());
    }

    /**
     * Removes old children first so repeated calls do not stack entries, then adds one
     * DescriptionView per string. The caller only invokes this when getDesc is non-null, and the
     * list itself must not be null.
     */
    private void showDescription(CourseModel course) {
        llDescription.removeAllViews();
        List<String> descriptionList = course.getDescriptionList();
        for (String string : descriptionList) {
            DescriptionView descriptionView = new DescriptionView(getContext(), string,
                    ContextCompat.getColor(getContext(), 2131100657),
                    ContextCompat.getColor(getContext(), 2131099751),
                    2131296270);
            llDescription.addView(descriptionView);
        }
    }

    /**
     * Language flags come from LanguagesAssistant by code; an unknown code hides that flag instead
     * of loading an image.
     */
    private void bindCourse(CourseModel course) {
        groupCourse.setVisibility(View.VISIBLE);
        applyLearnLanguage(course);
        LanguagesAssistant languagesAssistant = MilerioApplication.getInstance().getLanguagesAssistant();
        tvCourseName.setText(course.getName());
        tvCourseDescription.setText(course.getDescriptionText());
        ImageSizesModel learnLanguage = languagesAssistant.findLanguageByCode(course.getLearnLang());
        ImageSizesModel nativeLanguage = languagesAssistant.findLanguageByCode(course.getNativeLang());
        if(learnLanguage != null) {
            Picasso.get().load(learnLanguage.getCircleImage64()).noFade().into(ivLearnLang);
        } else {
            ivLearnLang.setVisibility(View.GONE);
        }
        if(nativeLanguage != null) {
            Picasso.get().load(nativeLanguage.getCircleImage64()).noFade().into(ivNativeLang);
        } else {
            ivNativeLang.setVisibility(View.GONE);
        }
        int flashCardsCount = course.getFlashcardsCount();
        // Formats with grouping separators. For example, 1234 in an English locale becomes
        // "1,234", which is five characters.
        String flashcardCountString = String.format(Locale.getDefault(), "%,d", flashCardsCount);
        // The plural's %d is changed to %,d so the number inside the sentence is grouped the same
        // way as flashcardCountString.
        String flashcardString = MilerioApplication.getInstance().getResources()
                .getQuantityString(R.plurals.flashcards_plural, flashCardsCount)
                .replace("%d", "%,d");
        String output = String.format(Locale.getDefault(), flashcardString, flashCardsCount);
        SpannableString stringWithSpans = new SpannableString(output);
        // The bold span covers the first flashcardCountString.length() characters, so it lands on
        // the number when the plural text begins with it.
        stringWithSpans.setSpan(new StyleSpan(Typeface.BOLD), 0, flashcardCountString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvFlashcardsCount.setText(stringWithSpans);
        String lessons = MilerioApplication.getInstance().getResources().getQuantityString(R.plurals.lessons_plural, course.getLessonsCount(), course.getLessonsCount());
        SpannableString lessonsString = new SpannableString(lessons);
        // Finds the first occurrence of the plain, ungrouped count. For 12 lessons it searches for
        // "12" and endSpan = startSpan + 2. When the text lacks it, indexOf gives -1 and no bold
        // is applied.
        int startSpan = lessonsString.toString().indexOf(String.valueOf(course.getLessonsCount()));
        int endSpan = startSpan + String.valueOf(course.getLessonsCount()).length();
        if (startSpan != -1) {
            lessonsString.setSpan(new StyleSpan(Typeface.BOLD), startSpan, endSpan, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvLessonsCount.setText(lessonsString);
        tvLevelRange.setText(course.getLevelRangeText());
    }

    /**
     * Does nothing once the fragment has no activity, so late presenter callbacks after detach do
     * not touch views. It reads course, folder and premiums back from the presenter, so they must
     * be set first.
     */
    @Override
    public void showFolderUpdated() {
        if (getActivity() != null) {
            CourseModel course = getPresenter().getCourse();
            FolderModel folder = getPresenter().getFolder();
            PremiumsModel premiums = getPresenter().getPremiums();
            if (course.getDesc() != null) {
                showDescription(course);
            }
            Picasso.get().load(course.getImage()).into(ivCover);
            btSeeContent.setVisibility(View.VISIBLE);
            UserSettings userSettings = MilerioApplication.getInstance().getUserSettings();
            // Hidden when the course is unrestricted, the user has a subscription, or the course
            // is forever. For example, a restricted course with no subscription that is not
            // forever shows the button.
            btTry.setVisibility(!course.isRestricted()
                    || (userSettings.getUserPremiums() != null && userSettings.getUserPremiums().hasSubscription())
                    || getPresenter().getCourse().isForever() ? View.GONE : View.VISIBLE);
            if (getPresenter().getCourse().isInFolder()) {
                btTry.setText(R.string.item_label_goto_class);
            } else {
                btTry.setText(R.string.btn_try);
            }
            // Receives the same course, folder and premiums, and sets the access area from them.
            courseAccessCompoundView.updateAccessState(course, folder, premiums);
        }
    }

    @Override
    public void showError(Exception e) {
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void showPremiumRequired() {
        MessageUtils.showActivityToastAsync(getActivity(), getString(2131952669), Toast.LENGTH_SHORT);
    }

    /**
     * After a retained-instance recreation, the presenter may already hold course and folder, so
     * the access state is redrawn at once. bindCourse is not called on this path.
     */
    @Override
    public void initViews(View v, Bundle state) {
        ViewUtils.setInsetsListener(clBase, toolbar);
        setHasOptionsMenu(true);
        if (getPresenter().getCourse() != null && getPresenter().getFolder() != null) {
            showFolderUpdated();
        }
        if (getArguments().getBoolean("EXTRA_PREVIEW")) {
            courseAccessCompoundView.enablePreviewMode();
        }
    }

    @Override
    public void showJoinSuccess() {
        MessageUtils.showToastResource(getActivity(), 2131952906, Toast.LENGTH_SHORT);
    }

    /**
     * Checks run in this order. A user who is not logged in gets the login prompt. Unlimited
     * access (subscription or forever) with the course in a visible folder opens the class. For
     * restricted courses, remaining premium course selections trigger buyPremium. Otherwise,
     * unlimited access either reloads a hidden folder, opens a visible one, or starts a trial.
     * Without unlimited access, the purchase screen opens. For unrestricted courses, a course in a
     * folder opens the class and any other course joins.
     */
    @OnClick(R.id.bt_get_access)
    public void btGetAccessOnClick() {
        UserSettings userSettings = MilerioApplication.getInstance().getUserSettings();
        if (userSettings.isLoggedIn()) {
            boolean hasUnlimitedPremium = (userSettings.getUserPremiums() != null && userSettings.getUserPremiums().hasSubscription()) || getPresenter().getCourse().isForever();
            // getFolder must be non-null whenever the course is in a folder, since isHidden is
            // called on it.
            if (hasUnlimitedPremium && getPresenter().getCourse().isInFolder() && !getPresenter().getFolder().isHidden()) {
                startActivity(new CourseTabActivity.IntentBuilder(getContext(), getPresenter().getFolder()));
            } else if (getPresenter().getCourse().isRestricted()) {
                if (userSettings.getUserPremium() != null && userSettings.getUserPremium().getCoursesToSelect() > 0) {
                    getPresenter().buyPremium();
                } else {
                    if ((userSettings.getUserPremiums() != null && userSettings.getUserPremiums().hasSubscription()) || getPresenter().getCourse().isForever()) {
                        if (getPresenter().getCourse().isInFolder()) {
                            if (getPresenter().getFolder().isHidden()) {
                                getPresenter().loadFolder(getPresenter().getFolder());
                            } else {
                                startActivity(new CourseTabActivity.IntentBuilder(getContext(), getPresenter().getFolder()));
                            }
                        } else {
                            startTrial();
                        }
                    } else {
                        openPurchase(getPresenter().getPremiums(), getPresenter().getSelectedPrices());
                    }
                }
            } else if (getPresenter().getCourse().isInFolder()) {
                startActivity(new CourseTabActivity.IntentBuilder(getContext(), getPresenter().getFolder()));
            } else {
                // The second argument is always true here because the isInFolder check above has
                // already failed.
                getPresenter().joinCourse(getPresenter().getCourse().isAccess(), !getPresenter().getCourse().isInFolder());
            }
        } else {
            showLoginRequired();
        }
    }

    @OnClick(R.id.bt_see_content)
    public void btSeeContent() {
        startActivity(new LessonsActivity.LessonsIntentBuilder(getActivity(), getPresenter().getCourse()));
    }

    @OnClick(2131362016)
    public void btTryOnClick() {
        // Same folder handling as the get-access path: a hidden folder is reloaded through the
        // presenter, a visible one opens the class screen, and a course with no folder starts a
        // trial.
        if (getPresenter().getCourse().isInFolder()) {
            if (getPresenter().getFolder().isHidden()) {
                getPresenter().loadFolder(getPresenter().getFolder());
            } else {
                startActivity(new CourseTabActivity.IntentBuilder(getContext(), getPresenter().getFolder()));
            }
        } else {
            startTrial();
        }
    }

    @Override
    public void showCourseDetails(CourseModel course, FolderModel parentFolder, PremiumsModel premiums, List coursePrices) {
        // The presenter state is stored before showFolderUpdated because that method reads it
        // back. bindCourse runs even when there is no presenter.
        if (getPresenter() != null) {
            getPresenter().setCourse(course);
            getPresenter().setFolder(parentFolder);
            getPresenter().setPremiums(premiums);
            getPresenter().setSelectedPrices(coursePrices);
            showFolderUpdated();
        }
        bindCourse(course);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_professional_course_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The casts require the host to be ProfessionalCourseDetailActivity; any other host throws
        // ClassCastException.
        super.onViewCreated(view, savedInstanceState);
        ((ProfessionalCourseDetailActivity) getActivity()).setSupportActionBar(toolbar);
        ((ProfessionalCourseDetailActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onItemSelected(Object item, View itemView, int position) {
    }

    /**
     * The course product passes the course id as both of its first two arguments. The premium
     * product has a null first argument, the literal type "premium" and the given prices. The
     * subscription flag comes from the presenter's premiums, not from the premiumsModel parameter.
     */
    public void openPurchase(PremiumsModel premiumsModel, List coursePrices) {
        boolean isSub = getPresenter().getPremiums().hasSubscription();
        Product product = new Product(getPresenter().getCourse().getId(),
                getPresenter().getCourse().getId(),
                getPresenter().getCourse().getName(),
                getPresenter().getCourse().getType(),
                getPresenter().getCourse().getJnId(),
                getPresenter().getCourse().getPrices());
        Product premiumProduct = new Product(null, premiumsModel.getId(), premiumsModel.getName(), "premium", premiumsModel.getJnId(), coursePrices);
        startActivity(new PurchaseActivity.PurchaseIntent(product, premiumProduct, getPresenter().getCourse().getValidTo(), isSub, AnalyticsTracker.EventCategory.PROFESSIONAL_COURSE, getActivity()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the fragment instance, with its presenter and ad
        // reference, is kept across configuration changes.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }
}
