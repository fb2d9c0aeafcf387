/*
 * Shows the summary screen after a quiz round and at the end of the quiz. The fragment builds its
 * presenter from its arguments and a QuizViewModel scoped to the activity. The QuizView methods
 * then fill in the screen: showRoundSummary or showFailedRoundSummary after a round,
 * showFinalSummary at the end, and showNewTodayCount, showNoNewCardsLeft and showCourseBought to
 * update the next-cards button. Every move out of the summary goes through
 * QuizSummaryFragmentCallback, which onAttach requires of the host activity. On close, non-premium
 * users may be sent to a subscription offer or shown an interstitial ad that initViews loads.
 */
package pl.milerio.view.flashcards.quiz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import app.ui.BaseActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import device.DeviceCapabilities;
import app.ui.BaseFragment;
import org.parceler.Parcels;
import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.DisplayUtils;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.utils.UserSettings;
import pl.milerio.utils.ViewModelFactories;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.flashcards.quiz.components.QuizRoundResultRow;
import pl.milerio.view.flashcards.quiz.dto.QuizRoundResultDto;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.promo.SubscriptionOfferActivity;

import static pl.milerio.utils.AnalyticsTracker.EventAction.CLICK;
import static pl.milerio.utils.AnalyticsTracker.EventAction.SHOW;
import static pl.milerio.utils.AnalyticsTracker.EventCategory.QUIZ_SUMMARY;
import static pl.milerio.utils.AnalyticsTracker.EventCategory.WIDGET_QUIZ;
import static pl.milerio.utils.AnalyticsTracker.EventCategory.WIDGET_QUIZ_SUMMARY;

public class QuizSummaryFragment extends BaseFragment<QuizPresenter2> implements QuizView {

    /**
     * Bundle keys. The three id keys are written only when their value is non-null, so containsKey
     * tells whether an id was given; a plain getInt would return 0 for a missing key.
     */
    private static final String TutorialKey = "TutorialKey";
    private static final String LaunchSourceKey = "LaunchSourceKey";
    private static final String ResultsKey = "ResultsKey";
    private static final String TotalFlashcardsKey = "TotalFlashcardsKey";
    private static final String FolderIdKey = "FolderIdKey";
    private static final String CourseToBuyKey = "CourseToBuyKey";
    private static final String FolderIdWidgetKey = "FolderIdWidgetKey";
    private UserSettings settings;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cl_base)
    ConstraintLayout clBase;
    @BindView(R.id.tv_summary_title)
    TextView tvSummaryTitle;
    @BindView(R.id.tv_summary_desc)
    TextView tvSummaryDesc;
    @BindView(R.id.tv_summary_percentage)
    TextView tvSummaryPercentage;
    @BindView(R.id.ll_round_results_container)
    LinearLayout llRoundResultsContainer;
    @BindView(R.id.btn_next_round)
    Button btnNextRound;
    @BindView(R.id.btn_next_flashcards)
    Button btnNextFlashcards;
    @BindView(R.id.btn_continue_learning)
    Button btnContinueLearning;
    @BindView(R.id.btn_continue_learning_widget)
    Button btnContinueLearningWidget;
    @BindView(R.id.btn_close)
    Button btnClose;
    @BindView(R.id.btn_install_app)
    Button btnInstallApp;
    @BindView(R.id.pb_next_flashcards)
    ProgressBar pbNextFlashcards;
    /**
     * Stays null unless the load started in initViews succeeds; while it is null, btnCloseOnClick
     * finishes the activity instead of showing an ad.
     */
    private InterstitialAd interstitialAd;
    private QuizViewModel viewModel;
    private Menu menu;
    private int totalFlashcards;
    /**
     * Null when there is no course to offer; showCourseBought sets it back to null once that
     * course is bought.
     */
    private Integer courseToBuyId;
    private PremiumModel premiumModel;
    /**
     * Days since the first app open. It stays 0 when no open date is stored, and that blocks both
     * loading and showing the ad, since each needs more than 2.
     */
    private int daysSinceStart;
    /**
     * Marks the presenter as leaving the summary before asking the host activity for the next
     * round.
     */
    private final View.OnClickListener nextRoundListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getPresenter().setLeavingSummary(true);
            ((QuizSummaryFragmentCallback) getActivity()).onNextRound();
        }
    };
    private final View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((QuizSummaryFragmentCallback) getActivity()).onFinish();
        }
    };

    /**
     * Because the provider is scoped to the activity, the presenter gets the same QuizViewModel
     * instance as anything else in that activity that asks for it.
     */
    private void initViewModel() {
        final ViewModelFactories viewModelFactory = ViewModelFactories.getInstance(getContext());
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(QuizViewModel.class);
    }

    /**
     * Opens the detail screen for courseToBuyId and logs the click under the widget category or
     * the regular summary category.
     */
    private void onBuyCourseClick(View view) {
        startActivity(new ProfessionalCourseDetailActivity.IntentBuilder(getContext(), courseToBuyId));

        if (getPresenter().isFromWidget()) {
            AnalyticsTracker.trackEventWithValue(WIDGET_QUIZ_SUMMARY, CLICK, "Buy:QuizSummaryBtn", "learnbox_summary_buy_quizsummarybtn", null);
        } else {
            AnalyticsTracker.trackEventWithValue(QUIZ_SUMMARY, CLICK, "Buy:QuizSummaryBtn", "learnbox_summary_buy_quizsummarybtn", null);
        }
    }

    private void onNextFlashcardsClick(View view) {
        getPresenter().setLeavingSummary(true);
        ((QuizSummaryFragmentCallback) getActivity()).onNextFlashcards();
    }

    /**
     * Results are wrapped with Parceler so the list can travel in the Bundle. The three Integer
     * ids are optional: a null one gets no key at all.
     */
    public static QuizSummaryFragment newInstance(boolean tutorial, QuizActivity.LaunchSource launchSource, List<QuizRoundResultDto> results, int totalFlashcards, Integer courseToBuyId, Integer folderId, Integer folderIdWidget) {
        final QuizSummaryFragment fragment = new QuizSummaryFragment();
        final Bundle args = new Bundle();
        args.putBoolean(TutorialKey, tutorial);
        args.putSerializable(LaunchSourceKey, launchSource);
        args.putParcelable(ResultsKey, Parcels.wrap(results));
        args.putInt(TotalFlashcardsKey, totalFlashcards);

        if (folderId != null) {
            args.putInt(FolderIdKey, folderId);
        }

        if (courseToBuyId != null) {
            args.putInt(CourseToBuyKey, courseToBuyId);
        }

        if (folderIdWidget != null) {
            args.putInt(FolderIdWidgetKey, folderIdWidget);
        }

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Adds one QuizRoundResultRow per result. A non-null whichRound labels every row with that
     * number, which is how a single round is shown; null numbers the rows 1, 2, 3 in list order.
     */
    private void addRoundResultRows(List<QuizRoundResultDto> results, Integer whichRound) {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < results.size(); i++) {
            final QuizRoundResultDto item = results.get(i);
            final QuizRoundResultRow row = new QuizRoundResultRow(getContext());

            // cardsCorrect subtracts the failed count from the fragment-wide totalFlashcards,
            // while cardsWrong subtracts it from this round's own total.
            final int cardsCorrect = totalFlashcards - item.getFailedFlashcards();
            final int cardsWrong = item.getTotalFlashcards() - item.getFailedFlashcards();

            row.setLayoutParams(params);

            if (whichRound != null) {
                row.setRoundNumber(whichRound);
            } else {
                row.setRoundNumber(i + 1);
            }

            row.updateResult(cardsCorrect, cardsWrong, totalFlashcards);
            llRoundResultsContainer.addView(row);
        }
    }

    private void logRoundResult(QuizRoundResultDto roundResult) {
        roundResult.getFailedFlashcards();
    }

    /**
     * mutate() gives each item its own drawable state, so the tint does not spread to other uses
     * of the same icon resource. This does nothing until onCreateOptionsMenu has stored the menu.
     */
    private void tintMenuIcons(int colorId) {
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).getIcon() != null) {
                    final Drawable drawable = menu.getItem(i).getIcon().mutate();
                    DrawableCompat.setTint(drawable, getActivity().getResources().getColor(colorId));
                    menu.getItem(i).setIcon(drawable);
                }
            }
        }
    }

    /**
     * Shows the share of known cards as a whole percent. With totalFlashcards 20 and 5 failed,
     * 15/20 = 0.75 gives 75; the cast truncates, so 2 known out of 3 gives 66. The plural form is
     * chosen by that percentage.
     */
    private void setPercentageText(int failedFlashcards) {
        final int percentage = (int) (((float) (totalFlashcards - failedFlashcards) / totalFlashcards) * 100);
        final String sPercentage = Integer.toString(percentage);
        final String allText = getResources().getQuantityString(R.plurals.quiz_history_percentage_knowledge_desc, percentage, percentage);
        // Finds the first occurrence of the number in the formatted text, and the span covers the
        // number plus the one character after it. If the number is not found, the text is shown
        // without styling.
        final int percentageIndex = allText.indexOf(sPercentage);
        final int endIndex = percentageIndex + sPercentage.length() + 1;
        final SpannableString ss = new SpannableString(allText);

        if (percentageIndex >= 0) {
            ss.setSpan(new StyleSpan(Typeface.BOLD), percentageIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(20, true), percentageIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.quizSummaryPercentage)), percentageIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvSummaryPercentage.setText(ss);
    }

    /**
     * Picks one random title from the tier for the given fraction: up to 0.3 is low, below 0.75 is
     * mid, anything else is high. So 0.3 is low, 0.74 is mid, and both 0.75 and the 1.0 passed by
     * showFinalSummary are high.
     */
    private void setRandomTitle(float percentageRight) {
        final int stringArrayResId;

        if (percentageRight <= 0.3f) {
            stringArrayResId = R.array.quiz_summary_low_knowledge_titles;
        } else if (percentageRight < 0.75f) {
            stringArrayResId = R.array.quiz_summary_mid_knowledge_titles;
        } else {
            stringArrayResId = R.array.quiz_summary_high_knowledge_titles;
        }

        final String[] titlesArray = getResources().getStringArray(stringArrayResId);
        final String title = titlesArray[new Random().nextInt(titlesArray.length)];
        tvSummaryTitle.setText(title);
    }

    private void createRoundedIcon(int drawableResId) {
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableResId);
        final RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        drawable.setCornerRadius(getResources().getDimension(R.dimen.quiz_summary_rounded_icon_corner_radius));
    }

    /**
     * Takes the button out of its loading state. It hides the spinner, sets the plural label for
     * count and points the click at the next flashcards.
     */
    @Override
    public void showNewTodayCount(int count) {
        btnNextFlashcards.setClickable(true);
        pbNextFlashcards.setVisibility(View.GONE);
        btnNextFlashcards.setText(getResources().getQuantityString(R.plurals.quiz_summary_next_new_cards, count, count));
        btnNextFlashcards.setOnClickListener(this::onNextFlashcardsClick);
    }

    /**
     * With a course to buy, the next-cards button becomes a buy button and the presenter is asked
     * to watch for that purchase. Without one, both the button and its spinner are hidden.
     */
    @Override
    public void showNoNewCardsLeft() {
        if (courseToBuyId != null) {
            btnNextFlashcards.setClickable(true);
            pbNextFlashcards.setVisibility(View.GONE);
            btnNextFlashcards.setText(R.string.quiz_summary_next_buy_cards);
            btnNextFlashcards.setOnClickListener(this::onBuyCourseClick);

            getPresenter().observeCoursePurchase(courseToBuyId);
        } else {
            pbNextFlashcards.setVisibility(View.GONE);
            btnNextFlashcards.setVisibility(View.GONE);
        }
    }

    /**
     * The plural count in the description comes from the wrong-answers setting rather than from
     * the round's data. The next-cards button is hidden, which leaves the next-round button as the
     * way on.
     */
    @Override
    public void showFailedRoundSummary(QuizRoundResultDto roundResult, int whichRound) {
        createRoundedIcon(R.drawable.ic_quiz_summary_failed_round);

        tvSummaryTitle.setText(R.string.quiz_summary_failed_round_title);

        final int roundLength = MilerioApplication.getInstance().getUserSettings().getWrongAnswersForCleaningRounds();

        tvSummaryDesc.setText(getResources().getQuantityString(R.plurals.quiz_summary_failed_round_desc, roundLength, roundLength));
        btnNextFlashcards.setVisibility(View.GONE);
        pbNextFlashcards.setVisibility(View.GONE);
        btnNextRound.setOnClickListener(nextRoundListener);

        setPercentageText(roundResult.getFailedFlashcards());
    }

    /**
     * Analytics fire only outside tutorial mode. The first-finished-round event is logged once,
     * because the setting is set right after it.
     */
    @Override
    public void showRoundSummary(QuizRoundResultDto roundResult, int whichRound) {
        final Bundle arguments = getArguments();

        if (!arguments.getBoolean(TutorialKey)) {
            if (getPresenter().isFromWidget()) {
                AnalyticsTracker.trackEventWithValue(WIDGET_QUIZ, CLICK, "Finish round", "learnbox_widget_finish_round", null);
            } else {
                AnalyticsTracker.trackEventWithValue(QUIZ_SUMMARY, SHOW, "Finished round", "learnbox_summary_show_finished_round", null);
            }

            if (!MilerioApplication.getInstance().getUserSettings().isFinishedFirstRound()) {
                AnalyticsTracker.trackEventWithValue(QUIZ_SUMMARY, SHOW, "First Finished Round", "learnbox_summary_show_first_finish_round", null);
                MilerioApplication.getInstance().getUserSettings().setFinishedFirstRound();
            }
        }

        // Fraction answered right in this round: 10 cards with 3 failed gives 0.7, which selects a
        // mid-tier title.
        final float percentageRight = (float) (roundResult.getTotalFlashcards() - roundResult.getFailedFlashcards()) / roundResult.getTotalFlashcards();

        setRandomTitle(percentageRight);
        btnNextFlashcards.setVisibility(View.GONE);
        pbNextFlashcards.setVisibility(View.GONE);

        llRoundResultsContainer.setVisibility(View.VISIBLE);
        // Shows only this round, as a single row labelled with whichRound.
        addRoundResultRows(new ArrayList<QuizRoundResultDto>() {{
            add(roundResult);
        }}, whichRound);

        createRoundedIcon(R.drawable.ic_launcher_round);

        // The plural form is chosen by the failed count, then String.format inserts that count
        // into the chosen pattern.
        final String description = getResources().getQuantityString(R.plurals.quiz_summary_desc, roundResult.getFailedFlashcards());

        tvSummaryDesc.setText(String.format(description, roundResult.getFailedFlashcards()));

        btnNextRound.setOnClickListener(nextRoundListener);

        logRoundResult(roundResult);

        setPercentageText(roundResult.getFailedFlashcards());
    }

    /**
     * Acts only for the course this fragment offered. With courseToBuyId cleared, a later
     * showNoNewCardsLeft hides the button instead of offering the course again. The text
     * comparison hides the button only while it still shows the buy label.
     */
    @Override
    public void showCourseBought(Integer courseId) {
        if (courseToBuyId != null && courseToBuyId.equals(courseId)) {
            courseToBuyId = null;

            if (btnNextFlashcards != null && btnNextFlashcards.getText().equals(getString(R.string.quiz_summary_next_buy_cards))) {
                btnNextFlashcards.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.btn_close)
    public void btnCloseOnClick() {
        // Non-premium users may be sent to the subscription offer or shown an interstitial ad before leaving
        if ((premiumModel != null && premiumModel.hasPremiumAccount()) || !MilerioApplication.getInstance().getUserSettings().isEligibleForProspectV2() || getPresenter().isFromWidget()) {
            // Reached by premium users, users who are not prospect-eligible, and widget launches.
            // Within that group, a non-premium, eligible widget user who has finished their first
            // widget learning still gets the offer.
            if ((premiumModel == null || !premiumModel.hasPremiumAccount()) && MilerioApplication.getInstance().getUserSettings().isEligibleForProspectV2() && getPresenter().isFromWidget() && MilerioApplication.getInstance().getUserSettings().isFinishedFirstLearningWidget()) {
                startActivity(new SubscriptionOfferActivity.SubscriptionOfferIntentBuilder(getContext()));
                getActivity().finish();
            } else {
                // The ad is shown instead of finishing; the callback set in initViews finishes the
                // activity once the ad is dismissed or fails to show. initViews loads the ad only
                // for users who are not prospect-eligible.
                if (daysSinceStart > 2 && interstitialAd != null && (premiumModel == null || !premiumModel.hasPremiumAccount()) && FirebaseUtils.getInstance().getAdInterstitialEnabled()) {
                    interstitialAd.show(getActivity());
                } else {
                    getActivity().finish();
                }
            }
        } else {
            startActivity(new SubscriptionOfferActivity.SubscriptionOfferIntentBuilder(getContext()));
            getActivity().finish();
        }
    }

    /**
     * Does nothing unless the fragment was given a widget folder id; with one, it opens the main
     * screen for that folder.
     */
    @OnClick(R.id.btn_continue_learning)
    public void btnContinueLearning() {
        if (getArguments().containsKey(FolderIdWidgetKey)) {
            AnalyticsTracker.trackEventWithValue(WIDGET_QUIZ, CLICK, "Continue app", "learnbox_widget_continue_app", null);
            startActivity(new MainActivity.MainIntent(true, getArguments().getInt(FolderIdWidgetKey), getContext()));
        }
    }

    @OnClick(R.id.btn_continue_learning_widget)
    public void btnContinueLearningWidget() {
        AnalyticsTracker.trackEventWithValue(WIDGET_QUIZ, CLICK, "Continue widget", "learnbox_widget_continue_widget", null);
        ((QuizSummaryFragmentCallback) getActivity()).onContinueLearningWidget();
    }

    @OnClick(R.id.btn_install_app)
    public void btnInstallApp() {
        FeatureFlags.install(getContext());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.quiz_summary_fragment;
    }

    @Override
    protected boolean useOptionsMenu() {
        return false;
    }

    /**
     * Runs with the views bound. It reads the user settings and the optional course id, tints the
     * spinner white, works out the days since the first app open and, when the conditions hold,
     * starts loading an interstitial ad.
     */
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        ViewUtils.setInsetsListener(view, toolbar);

        ViewUtils.styleToolbar(R.color.quizSummaryAccent, toolbar, getContext(), ((BaseActivity) getActivity()).getSupportActionBar(), menu);

        settings = MilerioApplication.getInstance().getUserSettings();
        premiumModel = settings.getUserPremium();

        if (getArguments().containsKey(CourseToBuyKey)) {
            courseToBuyId = getArguments().getInt(CourseToBuyKey);
        }

        // mutate() keeps the white filter on this bar's drawable alone; that drawable is then also
        // set as the progress drawable.
        final Drawable drawable = pbNextFlashcards.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        pbNextFlashcards.setProgressDrawable(drawable);

        setHasOptionsMenu(true);

        if (settings.getFirstAppOpenDate() != null) {
            daysSinceStart = ViewUtils.absDaysBetween(settings.getFirstAppOpenDate(), new Date());
        }

        // The ad is loaded only after more than 2 days of use, for non-premium users, with ads
        // enabled remotely, and only for users who are not prospect-eligible.
        if (daysSinceStart > 2) {
            if ((premiumModel == null || !premiumModel.hasPremiumAccount()) && FirebaseUtils.getInstance().getAdInterstitialEnabled() && !MilerioApplication.getInstance().getUserSettings().isEligibleForProspectV2()) {
                InterstitialAd.load(getContext(), DisplayUtils.getFirstText(getContext()), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        handleAd(ad);
                    }

                    // The ad is stored so btnCloseOnClick can show it, and the activity finishes
                    // once the ad is dismissed or fails to show.
                    public void handleAd(InterstitialAd ad) {
                        super.onAdLoaded(ad);
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                getActivity().finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                getActivity().finish();
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * initViewModel must run first because the presenter takes the view model. totalFlashcards is
     * read here because the percentage and row code use it.
     */
    @Override
    protected QuizPresenter2 createPresenter() {
        initViewModel();

        final QuizActivity.LaunchSource launchSource = (QuizActivity.LaunchSource) getArguments().getSerializable(LaunchSourceKey);
        final List<QuizRoundResultDto> roundResults = (List<QuizRoundResultDto>) Parcels.unwrap(getArguments().getParcelable(ResultsKey));
        totalFlashcards = getArguments().getInt(TotalFlashcardsKey);

        return new QuizPresenter2(viewModel, launchSource, roundResults, this);
    }

    /**
     * Every cast of getActivity() to QuizSummaryFragmentCallback relies on this check; attaching
     * to any other activity fails at once.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(getActivity() instanceof QuizSummaryFragmentCallback)) {
            throw new IllegalStateException("This fragment shall be associated with " + QuizSummaryFragmentCallback.class.getSimpleName());
        }
    }

    /**
     * Stores the menu for tintMenuIcons. The basket item is made visible only while a course id is
     * set.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        inflater.inflate(R.menu.menu_folder_summary, menu);

        if (courseToBuyId != null) {
            menu.findItem(R.id.menuBasket).setVisible(true);
        }

        tintMenuIcons(R.color.quizSummaryAccent);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The basket opens the course detail screen and logs under the widget or regular category;
     * every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuBasket) {
            startActivity(new ProfessionalCourseDetailActivity.IntentBuilder(getContext(), courseToBuyId));

            if (getPresenter().isFromWidget()) {
                AnalyticsTracker.trackEventWithValue(WIDGET_QUIZ_SUMMARY, CLICK, "Buy:Basket", "widget_learnbox_click_buy_basket", null);
            } else {
                AnalyticsTracker.trackEventWithValue(QUIZ_SUMMARY, CLICK, "Buy:Basket", "learnbox_summary_click_buy_basket", null);
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Makes the toolbar the action bar, with a close icon as the up indicator, and only then tells
     * the activity that the summary view is ready.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        final ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        ((QuizSummaryFragmentCallback) getActivity()).onSummaryViewCreated();
    }

    /**
     * Summary after the last round. It tells the presenter first, then sets up the next-cards
     * button, title, description, round rows, closing buttons and the widget's continue options.
     */
    @Override
    public void showFinalSummary(List<QuizRoundResultDto> results) {
        getPresenter().onFinalSummaryShown();
        getPresenter().notifyLearningFinished(getContext());

        final QuizActivity.LaunchSource launchSource = (QuizActivity.LaunchSource) getArguments().getSerializable(LaunchSourceKey);
        // The spinner gets the button's elevation so it is not drawn beneath the button.
        pbNextFlashcards.setElevation(btnNextFlashcards.getElevation());

        // With a folder id, the spinner and button stay as they are until showNewTodayCount or
        // showNoNewCardsLeft changes them; without one, both are hidden.
        if (getArguments().containsKey(FolderIdKey)) {
            getPresenter().loadNewFlashcardsCount(getArguments().getInt(FolderIdKey));
        } else {
            pbNextFlashcards.setVisibility(View.GONE);
            btnNextFlashcards.setVisibility(View.GONE);
        }

        setRandomTitle(1.0f);

        createRoundedIcon(R.drawable.ic_launcher_round);

        // Both the plural form and the inserted number are the count of rounds, so 3 results gives
        // the pattern for 3 with 3 filled in.
        final String description = getResources().getQuantityString(R.plurals.quiz_summary_final_desc, results.size());
        tvSummaryDesc.setText(String.format(description, results.size()));

        // In tutorial mode the next-round button becomes a finish button that calls onFinish;
        // otherwise it is hidden.
        if (getArguments().getBoolean(TutorialKey)) {
            btnNextRound.setText(R.string.quiz_summary_tutorial_finish_text);
            btnNextRound.setOnClickListener(finishListener);
        } else {
            btnNextRound.setVisibility(View.GONE);
        }

        llRoundResultsContainer.setVisibility(View.VISIBLE);

        addRoundResultRows(results, null);

        // results must not be empty, because the last-element lookup throws on an empty list.
        logRoundResult(results.get(results.size() - 1));

        tvSummaryPercentage.setVisibility(View.GONE);

        // The install button takes priority. The close button appears only when the app cannot be
        // installed and this is not a tutorial.
        if (DeviceCapabilities.canInstallApp(getContext())) {
            btnInstallApp.setText(getString(R.string.install_app_format, getString(R.string.app_name)));
            btnInstallApp.setVisibility(View.VISIBLE);
        } else if (!getArguments().getBoolean(TutorialKey)) {
            btnClose.setVisibility(View.VISIBLE);
        }

        // The first-learning event and its Facebook event fire once, since the setting is set
        // right after them.
        if (!getArguments().getBoolean(TutorialKey)) {
            if (getPresenter().isFromWidget()) {
                AnalyticsTracker.trackEventWithValue(WIDGET_QUIZ, CLICK, "Finish learn", "learnbox_widget_finish_learn", null);
            } else {
                AnalyticsTracker.trackEventWithValue(QUIZ_SUMMARY, SHOW, "Finished learning", "learnbox_summary_show_finished_learning", null);
            }

            if (!MilerioApplication.getInstance().getUserSettings().isFinishedFirstLearning()) {
                AnalyticsTracker.trackEventWithValue(QUIZ_SUMMARY, SHOW, "First Finished Learning", "learnbox_summary_show_first_finish_learn", null);
                MilerioApplication.getInstance().getUserSettings().setFinishedFirstLearning();

                AnalyticsTracker.logFacebookEvent("fb_mobile_tutorial_completion");
            }
        }

        // The remote value picks the continue options: 1 shows only the app button, 2 only the
        // widget button, and anything else, including null, shows both. Marking first widget
        // learning as finished turns on the subscription-offer path in btnCloseOnClick.
        if (getPresenter().isFromWidget()) {
            Long continueLearningValue = FirebaseUtils.getInstance().getWidgetContinueLearning();
            if (continueLearningValue != null && continueLearningValue == 1) { //open app
                btnContinueLearning.setVisibility(View.VISIBLE);
            } else if (continueLearningValue != null && continueLearningValue == 2) { //open widget
                btnContinueLearningWidget.setVisibility(View.VISIBLE);
            } else {
                btnContinueLearning.setVisibility(View.VISIBLE);
                btnContinueLearningWidget.setVisibility(View.VISIBLE);
            }

            if (!MilerioApplication.getInstance().getUserSettings().isFinishedFirstLearningWidget()) {
                MilerioApplication.getInstance().getUserSettings().setFinishedFirstLearningWidget();
            }
        }
    }

    /**
     * Contract for the host activity, checked in onAttach. The fragment uses it for every step out
     * of the summary.
     */
    public interface QuizSummaryFragmentCallback {

        void onNextRound();

        void onFinish();

        void onNextFlashcards();

        void onContinueLearningWidget();

        void onSummaryViewCreated();
    }
}
