/*
 * Displays and edits the user's profile screen as the view half of a presenter pair.
 * ProfilePresenter, created in createPresenter, pushes data in through the ProfileView callbacks
 * (showProfile, showRanks, showGritAndDrops, showAkuValues, showFlashcardStats, showAchievements),
 * and the fragment sends user actions back through getPresenter(). initViews wires the grit grid,
 * badge list, bottom sheet and premium widgets once the layout is bound, and EventBus events
 * received between onViewCreated and onDestroy trigger profile reloads. A new avatar passes
 * through the bottom sheet, a runtime permission check and then the camera or gallery; it returns
 * in onActivityResult, which hands the chosen URI to the presenter. A negative rating opens a text
 * dialog whose result reportUser sends to the server.
 */
package pl.milerio.view.profile;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;

import app.ui.BaseFragment;

import navigation.ItemClickListener;

import pl.milerio.view.profile.GritEntry;
import pl.milerio.view.profile.ProfileView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import api.EnrichApi;

import network.ApiCallback;

import dialogs.AlertDialogFragment;
import dialogs.ProgressDialogFragment;

import pl.milerio.component.rate.RateViewListener;

import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.component.SimpleLineChart;
import pl.milerio.component.rate.RateView;
import pl.milerio.connection.model.BadgeModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.connection.model.UserProfileModel;
import pl.milerio.dialogs.EditTextDialogFragment;
import pl.milerio.utils.RateAppHelper;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.ViewUtils;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.PhotoFileManager;
import pl.milerio.utils.MessageUtils;
import pl.milerio.view.drops.LearningDropsActivity;
import pl.milerio.view.flashcards.quiz.UploadAnswersService;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.profile.achievements.AchievementDialogFragment;
import pl.milerio.view.profile.achievements.AchievementsAdapter;
import pl.milerio.view.settings.SettingsActivity;
import pl.milerio.view.splash.SplashActivity;

import events.LessonChangedEvent;
import events.RateSubmittedEvent;
import events.BuyPremiumEvent;
import events.RefreshEvent;

/**
 * The host activity must be a MainActivity, because initViews and setupToolbar cast getActivity()
 * to it. Views are injected through the BindView fields below, and the OnClick and OnTextChanged
 * methods receive their events. Every show method and click handler therefore assumes the layout
 * from getLayoutResId is already bound.
 */
public class UserProfileFragment extends BaseFragment<ProfilePresenter> implements
        ProfileView, AchievementsAdapter.OnBadgeClickListener,
        ItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        RateViewListener, EditTextDialogFragment.TextEntryListener {

    @BindView(R.id.ib_edit_profile)
    ImageButton ibEditProfile;
    @BindView(R.id.iv_user_image)
    ImageView ivUserImage;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_user_email)
    EditText etUserEmail;
    @BindView(R.id.ib_accept)
    ImageButton ibAccept;
    @BindView(R.id.ib_cancel)
    ImageButton ibCancel;
    @BindView(R.id.tv_created_flashcards)
    TextView tvCreatedFlashcards;
    @BindView(R.id.tv_created_flashcards_limit)
    TextView tvCreatedFlashcardsLimit;
    @BindView(R.id.tv_created_flashcards_label)
    TextView tvCreatedFlashcardsLabel;
    @BindView(R.id.tv_followers)
    TextView tvFollowers;
    @BindView(R.id.tv_followers_label)
    TextView tvFollowersLabel;
    @BindView(R.id.tv_following)
    TextView tvFollowing;
    @BindView(R.id.rv_achievements)
    RecyclerView rvAchievements;
    @BindView(R.id.rv_grit)
    RecyclerView rvGrit;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.bt_7days_premium)
    AppCompatButton bt7daysPremium;
    @BindView(R.id.cl_influence_promo)
    ConstraintLayout clInfluencePromo;

    @BindView(R.id.mc_promo)
    MaterialCardView mcPromo;
    @BindView(R.id.tv_promo_title)
    TextView tvPromoTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.tv_rank_today)
    TextView tvRankToday;
    @BindView(R.id.tv_rank_week)
    TextView tvRankWeek;
    @BindView(R.id.tv_rank_global)
    TextView tvRankGlobal;

    @BindView(R.id.tv_learning_days)
    TextView tvLearningDays;

    @BindView(R.id.tv_perseverance_bubble)
    TextView tvPerseveranceBubble;

    @BindView(R.id.tv_knowledge_bubble)
    TextView tvKnowledgeBubble;

    @BindView(R.id.iv_grit_help)
    ImageView ivGritHelp;
    @BindView(R.id.iv_aku_help)
    ImageView ivAkuHelp;

    /**
     * Avatar source picker offering remove, camera and gallery. Its expansion state also drives
     * the overlay through the callback added in setupBottomSheet.
     */
    @BindView(R.id.bottom_sheet)
    LinearLayoutCompat bottom_sheet;
    /**
     * Dim layer over the content. Its alpha follows the sheet's slide offset, and tapping it
     * collapses the sheet.
     */
    @BindView(R.id.overlay)
    View overlay;

    @BindView(R.id.tv_aku)
    TextView tvAku;
    @BindView(R.id.slc_aku)
    SimpleLineChart slcAku;

    @BindView(R.id.cl_base)
    ConstraintLayout clBase;
    @BindView(R.id.cl_influence)
    ConstraintLayout clInfluence;

    @BindView(R.id.tv_followers_badge)
    TextView tvFollowersBadge;
    @BindView(R.id.tv_following_badge)
    TextView tvFollowingBadge;

    @BindView(R.id.group_premium)
    Group groupPremium;
    @BindView(R.id.btn_create_account)
    Button btCreateAccount;
    @BindView(R.id.btn_sign_in)
    Button btSignIn;
    /**
     * After showProfile exactly one of groupRegistered and groupGuest is visible, chosen by the
     * guest flag in user settings.
     */
    @BindView(R.id.group_registered)
    Group groupRegistered;
    @BindView(R.id.group_guest)
    Group groupGuest;
    @BindView(R.id.tv_guest)
    TextView tvGuest;

    /**
     * Grid span used when the column estimate in setupGrit is not above 7.
     */
    private final int gritSpanCount = 4;

    private final int pendingRequestCode = 1111;
    /**
     * These request codes route results. The two permission codes are matched in
     * onRequestPermissionsResult, and the capture and pick codes in onActivityResult. They can
     * serve as case labels because they are final fields with constant initializers.
     */
    private final int galleryPermissionRequestCode = 2222;
    private final int captureImageRequestCode = 3333;
    private final int pickImageRequestCode = 4444;
    private final int cameraPermissionRequestCode = 5555;
    /**
     * The capture result reads the photo URI back from this same instance, so it holds state
     * between openCamera and onActivityResult.
     */
    private final PhotoFileManager photoUriHelper = new PhotoFileManager();

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    /**
     * Created in setupGrit and setupAchievements during initViews. The show callbacks dereference
     * them, so those callbacks must not run before initViews.
     */
    private AchievementsAdapter achievementsAdapter;
    private GritAdapter gritAdapter;

    public UserProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Launches only when some activity resolves ACTION_PICK on the external images collection;
     * otherwise it returns silently. The picked item comes back in onActivityResult under
     * pickImageRequestCode. A launch failure goes to showError, which also hides the content
     * layout.
     */
    private void openGalleryPicker() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (photoPickerIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                startActivityForResult(photoPickerIntent, pickImageRequestCode);
            } catch (ActivityNotFoundException e) {
                showError(e);
            }
        }
    }

    /**
     * The premium wording needs a non-null model that reports valid and carries a validTo date; if
     * any of these is missing, the standard wording is used. The checks match updatePremiumGroup
     * except for the guest test.
     */
    private String getPremiumStatusText(PremiumModel premium) {
        String premiumString;
        if (premium != null && premium.isValid() && premium.getValidTo() != null) {
            premiumString = getString(R.string.user_profile_fragment_premium);
        } else {
            premiumString = getString(R.string.user_profile_fragment_standard);
        }
        return premiumString;
    }

    /**
     * Horizontal list, not reversed. Badge taps return to onBadgeClick because this fragment is
     * passed in as the listener.
     */
    private void setupAchievements() {
        achievementsAdapter = new AchievementsAdapter(getActivity(), this);
        rvAchievements.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvAchievements.setAdapter(achievementsAdapter);
    }

    /**
     * Keeps the overlay in step with the sheet. While the sheet is dragged, the overlay's alpha
     * equals slideOffset, which runs from 0 collapsed to 1 expanded, and the overlay becomes
     * visible as soon as the offset turns positive.
     */
    private void setupBottomSheet() {
        BottomSheetBehavior.from(bottom_sheet)
                .addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

                    @Override
                    public void onSlide(

                            View bottomSheet, float slideOffset) {
                        if (slideOffset > 0) {
                            overlay.setVisibility(View.VISIBLE);
                        }
                        overlay.setAlpha(slideOffset);
                    }

                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                        // Settling in any state other than expanded hides the overlay completely,
                        // so it cannot catch touches after the sheet closes. The expanded state
                        // pins it fully opaque.
                        if (newState != BottomSheetBehavior.STATE_EXPANDED) {

                            overlay.setAlpha(0);
                            overlay.setVisibility(View.GONE);

                        } else {
                            overlay.setVisibility(View.VISIBLE);
                            overlay.setAlpha(1);
                        }
                    }
                });
    }

    private void setupGrit() {
        // Forward touches on the grit grid to the base layout so the whole card stays clickable
        rvGrit.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                clBase.onTouchEvent(e);
                // Returning true claims every gesture for this listener. The grit cells therefore
                // never receive touches, and the whole grid acts as part of clBase, whose click
                // opens LearningDropsActivity.
                return true;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                clBase.onTouchEvent(e);
                super.onTouchEvent(rv, e);
            }
        });
        gritAdapter = new GritAdapter(getActivity());

        Point size = new Point();
        // Full width of the default display in pixels, used below to size the grid.
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);

        float dpx = ViewUtils.dpToPx(90, getActivity());
        float dpx1 = ViewUtils.dpToPx(64, getActivity());
        float dpx2 = ViewUtils.dpToPx(32, getActivity());

        // Estimates how many 32 dp cells fit after reserving 90 dp and 64 dp. If those convert to
        // 270, 192 and 96 px on a 1080 px wide display, (1080 - 270 - 192) / 96 = 6.44, so the
        // grid keeps 4 spans; only a result above 7 switches it to 7.
        float columns = (float) (size.x - dpx - dpx1) / dpx2;


        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), (columns > (float) 7) ? 7 : gritSpanCount);

        rvGrit.setLayoutManager(gridLayoutManager);
        rvGrit.setAdapter(gritAdapter);
    }

    /**
     * Hides the 7-day premium button when user settings report a premium account and shows it
     * otherwise. updatePremiumGroup, which runs after this in initViews and again from
     * hideLoading, may hide it as well.
     */
    private void updatePremiumButton() {
        boolean premiumNotAvailable = MilerioApplication.getInstance().getUserSettings().hasPremiumAccount();
        boolean isPromoActive = MilerioApplication.getInstance().getUserSettings().isGuest();

        bt7daysPremium.setVisibility(premiumNotAvailable ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens settings with request code 4587, passing this class's simple name to the settings
     * intent.
     */
    private void openSettings(View v) {
        startActivityForResult(new SettingsActivity.SettingsIntent(getActivity(), UserProfileFragment.class.getSimpleName()),
                4587);
    }

    public static UserProfileFragment newInstance() {
        return new UserProfileFragment();
    }

    /**
     * Creates a content URI for the photo before launching and passes it as EXTRA_OUTPUT, so the
     * camera writes the image there. Every activity that can handle the capture intent gets read
     * and write grants on that URI, because the camera runs in another package and needs the grant
     * to write into it.
     */
    private void openCamera() {
        Intent cameraPickerIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraPickerIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                Uri imageUri = photoUriHelper.createContentUri(getContext());
                cameraPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                List<ResolveInfo> resInfoList = getContext().getPackageManager().queryIntentActivities(cameraPickerIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getContext().grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivityForResult(cameraPickerIntent, captureImageRequestCode);
            } catch (IOException e) {
                // The IOException comes from creating the photo URI. The camera is then not
                // started, and a toast reports the problem.
                MessageUtils.showToastResource(getActivity(), R.string.user_profile_fragment_could_not_created_file, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Needs a bound toolbar and a MainActivity host. Installing it as the support action bar and
     * invalidating the options menu makes onCreateOptionsMenu run again, which adds the settings
     * action.
     */
    private void setupToolbar() {
        if (toolbar != null) {
            toolbar.setTitle(R.string.profile_fragment_title);
            ((MainActivity) getActivity()).setSupportActionBar(toolbar);
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Shows the given message as an alert targeted at this fragment. Both permission checks call
     * it when the system says a rationale is due.
     */
    private void showErrorDialog(int error) {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(R.string.profile_fragment_error, getString(error));
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "DIALOG_ERROR");
    }

    @Override
    public void showLanguages(Map languages) {
    }

    @Override
    public void showAkuValues(List<Integer> values) {
        // The list must not be empty. The whole series feeds the line chart, and the last element
        // is the current value: for [3, 5, 0], tvAku shows 0 and the bubble gets the no-progress
        // text.
        slcAku.setValues(values);

        tvAku.setText(String.valueOf(values.get(values.size() - 1)));
        if (values.get(values.size() - 1) > 0)
            tvKnowledgeBubble.setText(R.string.profile_knowledge_progress);
        else
            tvKnowledgeBubble.setText(R.string.profile_knowledge_no_progress);
    }

    @Override
    public void showAchievements(List<BadgeModel> list) {
        achievementsAdapter.setItems(list);
    }

    @Override
    public void showLoading() {
        // Spinner and content are shown one at a time: showLoading shows the spinner and hides the
        // content, and showContent reverses this.
        progressBar.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_profile;
    }

    @Override
    public void initViews(View v, Bundle savedInstanceState) {
        // Order matters here. The adapters and the bottom sheet callback are created before any
        // show callback can use them, and updatePremiumGroup runs after updatePremiumButton, so a
        // valid premium ends with the 7-day button hidden.
        ViewUtils.setInsetsListener(v, toolbar);
        setHasOptionsMenu(true);

        // The toolbar is set up here only when the host has no support action bar yet.
        // refreshToolbar forces the setup.
        if (((MainActivity) getActivity()).getSupportActionBar() == null) {
            setupToolbar();
        }

        swipeRefreshLayout.setOnRefreshListener(this);

        updatePremiumButton();
        setupGrit();
        setupAchievements();
        setupBottomSheet();
        updatePremiumGroup();

        // Refreshes the user settings and initializes the feature flags only when they report that
        // they are not initialized yet.
        MilerioApplication.getInstance().getUserSettings().refresh();

        if (FeatureFlags.isInitialized() == false) {
            FeatureFlags.initialize();
        }
    }

    @Override
    public void onBadgeClick(BadgeModel badge) {
        AchievementDialogFragment achievementDialogFragment = AchievementDialogFragment.newInstance(badge);
        // The dialog goes into the child fragment manager, so it belongs to this fragment rather
        // than to the activity.
        achievementDialogFragment.show(getChildFragmentManager(), AchievementDialogFragment.class.getSimpleName());
    }

    @Override
    public void showUsernameError() {
        // Set when the presenter reports that the username is taken. onEtUsernameChanged clears
        // the error on the next edit.
        etUsername.setError(getString(R.string.edit_profile_fragment_username_already_exists));
    }

    @OnClick(R.id.iv_aku_help)
    public void ivAkuHelpClick() {
        // Inflates the shared help popup, gives its title a 20 dp end margin, and shows a modal
        // tooltip anchored to the help icon. Taps outside dismiss it and taps inside do not. The
        // zero arrow width and height keep the arrow from showing even though showArrow is on.
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_profile_help, null, false);
        ((ConstraintLayout.LayoutParams) popupView.findViewById(R.id.tv_title).getLayoutParams())
                .setMarginEnd((int) ViewUtils.dpToPx(20, getContext()));

        new SimpleTooltip.Builder(this.getActivity())
                .anchorView(this.ivAkuHelp)
                .dismissOnInsideTouch(false)
                .contentView(popupView, R.id.tv_text)
                .showArrow(true)
                .arrowWidth(0.0f)
                .arrowHeight(0.0f)
                .text(getString(R.string.profile_aku_description))
                .dismissOnOutsideTouch(true)
                .modal(true)
                .build().show();
    }

    @OnClick(R.id.iv_grit_help)
    public void ivGritHelpClick() {

        // Same popup as the knowledge help, but with the grit description and a dark blue
        // background.
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_profile_help, null, false);
        ((ConstraintLayout.LayoutParams) popupView.findViewById(R.id.tv_title).getLayoutParams())
                .setMarginEnd((int) ViewUtils.dpToPx(20, getContext()));

        new SimpleTooltip.Builder(this.getActivity())
                .anchorView(this.ivGritHelp)
                .dismissOnInsideTouch(false)
                .backgroundColor(ContextCompat.getColor(getContext(), R.color.dark_light_blue))
                .contentView(popupView, R.id.tv_text)
                .arrowWidth(0.0f)
                .arrowHeight(0.0f)
                .showArrow(true)
                .text(getString(R.string.profile_grit_description))
                .dismissOnOutsideTouch(true)
                .modal(true)
                .build().show();
    }

    @OnClick(R.id.ll_premium)
    public void llPremiumOnClick() {
        // Opens the Play Store subscription management page only when the stored premiums report a
        // subscription. In every other case the tap does nothing.
        PremiumsModel premiums = MilerioApplication.getInstance().getUserSettings().getUserPremiums();
        if (premiums != null && premiums.hasSubscription()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
        }
    }

    @Override
    public void onRateAppClicked() {
        RateAppHelper.rateApp(getActivity());
    }

    @Override
    public void showGritAndDrops(UserProfileModel profile) {
        ArrayList<Integer> grit = profile.getGrit();
        ArrayList<GritEntry> gritEntries = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // The calendar first steps back grit.size() days. The loop then walks the list from its
        // last index down to 0, moving one day forward each time, so index 0 lands on today and
        // the entries come out oldest first. For [a, b, c], c falls two days ago, b yesterday and
        // a today.
        calendar.add(Calendar.DAY_OF_YEAR, -grit.size());
        for (int i = grit.size() - 1; i >= 0; i--) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            gritEntries.add(new GritEntry(calendar.getTime(), grit.get(i)));
        }

        gritAdapter.setItems(gritEntries);
        tvLearningDays.setText(String.format(Locale.getDefault(), "%d",  profile.getDrops()));
        // A drop count of zero or less switches to the no-progress text. Otherwise the plural form
        // follows the count, so 1 and 5 get different wordings.
        if (profile.getDrops() > 0)
            tvPerseveranceBubble.setText(getResources().getQuantityString(R.plurals.learning_days_plurals, profile.getDrops(), profile.getDrops()));
        else
            tvPerseveranceBubble.setText(R.string.profile_perseverance_no_progress);
    }

    @Override
    public void showError(Exception e) {
        // Hides both the spinner and the content, so the screen stays empty until a later
        // showContent. The swipe indicator is also stopped so another pull can start.
        progressBar.setVisibility(View.GONE);
        llContent.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void onRateBannerClosed() {

    }

    @OnClick(R.id.btn_create_account)
    public void btCreateAccountClick() {
        // Both guest buttons open the splash flow with the same false flag. They differ only in
        // the integer passed: 2 here and 1 for sign-in.
        Intent intent = new SplashActivity.SplashIntent(getContext(), false, 2);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.btn_sign_in)
    public void btSignInClick() {
        Intent intent = new SplashActivity.SplashIntent(getContext(), false, 1);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.bt_7days_premium)
    public void btnOpenPremiumClick() {
        startActivity(new PremiumActivity.PremiumIntentBuilder(getContext()));
    }

    @Override
    public void setEditMode(boolean isEditMode) {
        // Edit mode makes the avatar tappable for onIvUserImageClick, enables the username field
        // with a blue tint, and swaps the edit button for accept and cancel. Leaving edit mode
        // reverses each step. INVISIBLE rather than GONE keeps the header layout from shifting.
        if (isEditMode) {
            ivUserImage.setClickable(true);
            ivUserImage.setFocusable(true);
            etUsername.setEnabled(true);
            etUsername.setBackgroundTintList(getContext().getResources().getColorStateList(R.color.bright_blue));
            ibAccept.setVisibility(View.VISIBLE);
            ibCancel.setVisibility(View.VISIBLE);
            ibEditProfile.setVisibility(View.INVISIBLE);
            ivUserImage.setBackgroundResource(R.drawable.background_profile_user_avatar_edit_mode);
        } else {
            ivUserImage.setClickable(false);
            ivUserImage.setFocusable(false);
            etUsername.setEnabled(false);
            etUsername.setBackgroundTintList(getContext().getResources().getColorStateList(android.R.color.transparent));
            ibAccept.setVisibility(View.INVISIBLE);
            ibCancel.setVisibility(View.INVISIBLE);
            ibEditProfile.setVisibility(View.VISIBLE);
            ivUserImage.setBackgroundResource(R.drawable.background_profile_user_avatar);
        }
    }

    @Override
    public void onDislikeClicked() {
        EditTextDialogFragment dialog = RateView.getNegativeDialog();
        // Request code 4 is matched in onTextEntered, which passes the entered text to reportUser.
        dialog.setTargetFragment(this, 4);
        dialog.show(getFragmentManager(), EditTextDialogFragment.class.getSimpleName());
    }

    @Override
    public void showFlashcardStats(int createdFlashcards, int createdFlashcardsLimit, int followingCount, int followersCount, int followingIncompletePack, int followersIncompletePack, boolean isPremium) {
        tvCreatedFlashcards.setText(String.valueOf(createdFlashcards));
        if (isPremium) {
            tvCreatedFlashcardsLimit.setVisibility(View.GONE);
        } else {
            // Non-premium users see the limit as a suffix, so 42 created with a limit of 50 reads
            // as 42 and /50.
            tvCreatedFlashcardsLimit.setText(String.format(Locale.getDefault(), "/%d", createdFlashcardsLimit));
        }

        tvFollowers.setText(ViewUtils.formatCount(getActivity(), followersCount));
        tvFollowersLabel.setText(R.string.user_followers_label);
        tvFollowing.setText(ViewUtils.formatCount(getActivity(), followingCount));

        clInfluencePromo.setVisibility(isPremium ? View.GONE : View.VISIBLE);

        tvFollowersBadge.setVisibility(followersIncompletePack > 0 ? View.VISIBLE : View.GONE);
        tvFollowingBadge.setVisibility(followingIncompletePack > 0 ? View.VISIBLE : View.GONE);

        // Badges show counts up to 9 and cap anything larger as 9+, so 12 shows 9+. A count of 0
        // or less hides the badge, as the lines above set.
        tvFollowersBadge.setText(followersIncompletePack < 10 ? String.format(Locale.getDefault(), "%d", followersIncompletePack) : String.format(Locale.getDefault(), "%d+", 9));
        tvFollowingBadge.setText(followingIncompletePack < 10 ? String.format(Locale.getDefault(), "%d", followingIncompletePack) : String.format(Locale.getDefault(), "%d+", 9));

        mcPromo.setElevation(0);

        // The plural quantity is the remaining room, limit minus created: a limit of 50 with 42
        // created gives 8. The last word of the resulting text is then set in bold.
        String promoTitle = getResources().getQuantityString(R.plurals.premium_top_limit, (createdFlashcardsLimit - createdFlashcards), (createdFlashcardsLimit - createdFlashcards));
        ViewUtils.setLastWordBold(getContext(), tvPromoTitle, promoTitle);
    }

    @OnClick(R.id.cl_base)
    public void onClBaseClick() {
        startActivity(new LearningDropsActivity.IntentBuilder(getActivity()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_user, menu);
        MenuItem settingsItem = menu.findItem(R.id.action_settings);
        // The settings entry is an action view, so the click listener goes on that view and calls
        // openSettings directly.
        View actionView = settingsItem.getActionView();
        MaterialButton button = actionView.findViewById(R.id.button_settings);
        button.setText(R.string.settings_tab);
        actionView.setOnClickListener(v -> openSettings(v));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onViewCreated. The guard skips unregistering when this
        // fragment was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideProgress();
    }

    @OnTextChanged(R.id.et_user_email)
    public void onEtUserEmailChanged(CharSequence sequence) {
        // Clears any error on the field as soon as its text changes.
        etUserEmail.setError(null);
    }

    @OnTextChanged(R.id.et_username)
    public void onEtUsernameChanged(CharSequence sequence) {
        etUsername.setError(null);
    }

    @Subscribe
    public void onEvent(RateSubmittedEvent e) {

    }

    @OnClick(R.id.ib_accept)
    public void onIbAcceptClick() {
        // Hides the keyboard, then passes the current username and email text to the presenter for
        // saving.
        hideKeyboard();
        getPresenter().submitProfileEdit(etUsername.getText().toString(),
                etUserEmail.getText().toString());
    }

    @OnClick(R.id.ib_cancel)
    public void onIbCancelClick() {
        hideKeyboard();
        getPresenter().cancelImageSelection();
    }

    @OnClick(R.id.ib_edit_profile)
    public void onIbEditProfileClick() {
        // Calls the presenter's setRefreshing(true). onIvUserImageClick reads isRefreshing() to
        // decide whether the avatar picker may open.
        getPresenter().setRefreshing(true);
    }

    @OnClick(R.id.iv_user_image)
    public void onIvUserImageClick() {
        // The avatar sheet opens only while the presenter's isRefreshing() returns true. Otherwise
        // the tap does nothing.
        if (getPresenter().isRefreshing()) {
            BottomSheetBehavior.from(bottom_sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            hideKeyboard();

        }
    }

    @Override
    public void onRefresh() {
        // Reloads the profile with false. showContent or showError later stops the indicator.
        swipeRefreshLayout.setRefreshing(true);
        getPresenter().loadProfile(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == galleryPermissionRequestCode) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGalleryPicker();
            } else {
                MessageUtils.showToastResource(getActivity(), R.string.user_profile_fragment_permission_permanent_denied, Toast.LENGTH_SHORT);
            }
        } else if (requestCode == cameraPermissionRequestCode) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                MessageUtils.showToastResource(getActivity(), R.string.user_profile_fragment_camera_permission_denied, Toast.LENGTH_SHORT);
            }
        }
    }

    @OnClick(R.id.tv_remove)
    public void onTvRemoveClick() {
        // Removing the avatar stores an empty string as the image path and blanks the view. The
        // sheet then collapses.
        getPresenter().setImagePath("");
        ivUserImage.setImageDrawable(null);

        BottomSheetBehavior.from(bottom_sheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @OnClick(R.id.tv_select_from_camera)
    public void onTvSelectFromCameraClick() {
        // The sheet collapses first. The camera opens right away only when permission is already
        // held; otherwise onRequestPermissionsResult opens it after the grant.
        BottomSheetBehavior.from(bottom_sheet).setState(BottomSheetBehavior.STATE_COLLAPSED);

        if (checkCameraPermission()) {
            openCamera();
        }
    }

    /**
     * Same pattern as checkStoragePermission, but for CAMERA with cameraPermissionRequestCode and
     * its own rationale text.
     */
    public boolean checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                showErrorDialog(R.string.user_profile_fragment_camera_permission_not_permanent_denied);
            }
            requestPermissions(new String[]{Manifest.permission.CAMERA}, cameraPermissionRequestCode);
            return false;
        }
        return true;
    }

    @OnClick(R.id.tv_select_from_gallery)
    public void onTvSelectFromGallery() {
        // The sheet collapses first. The gallery opens right away only when permission is already
        // held; otherwise onRequestPermissionsResult opens it after the grant.
        BottomSheetBehavior.from(bottom_sheet).setState(BottomSheetBehavior.STATE_COLLAPSED);

        if (checkStoragePermission()) {
            openGalleryPicker();
        }
    }

    public boolean checkStoragePermission() {
        // API level 33 and above request READ_MEDIA_IMAGES; older levels request
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33 ?
                Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Returns false whenever the permission is missing. If the system says a rationale is due,
        // the explanation dialog is shown as well. The request goes out either way, and
        // onRequestPermissionsResult opens the gallery once it is granted.
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(permission)) {
                showErrorDialog(R.string.user_profile_fragment_gallery_permission_not_permanent_denied);
            }
            requestPermissions(new String[]{permission}, galleryPermissionRequestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so the guard matters when the
        // view is created again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick(R.id.overlay)
    public void overlayClick() {
        // Tapping the dim layer collapses the sheet. The sheet callback then hides the overlay.
        BottomSheetBehavior.from(bottom_sheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void refreshToolbar() {
        setupToolbar();
    }

    @Override
    public void showProfile(UserProfileModel profile) {
        // The guest state comes from user settings, not from the profile. Guests see the welcome
        // text with their username and the sign-in buttons, and registered users see the
        // registered group and the edit button.
        boolean isPromoActive = MilerioApplication.getInstance().getUserSettings().isGuest();
        if (isPromoActive) {
            tvGuest.setText(getString(R.string.welcome_guest_text, profile.getUsername()));
        }
        groupGuest.setVisibility(isPromoActive ? View.VISIBLE : View.GONE);
        groupRegistered.setVisibility(isPromoActive ? View.GONE : View.VISIBLE);
        ibEditProfile.setVisibility(isPromoActive ? View.INVISIBLE : View.VISIBLE);

        btSignIn.setText(String.format("%s %s", getString(R.string.profile_guest_signin_multi_line), getString(R.string.profile_guest_signin)));

        etUsername.setText(profile.getUsername());
        etUserEmail.setText(profile.getEmail());

        PremiumModel premium = MilerioApplication.getInstance().getUserSettings().getUserPremium();
        String premiumString = getPremiumStatusText(premium);

        // Picasso loads the profile image asynchronously into the avatar view.
        Picasso.get()
                .load(profile.getImage())
                .into(ivUserImage);
    }

    @Override
    public void showRanks(int points, int rankToday, int rankWeek, int rankGlobal) {

        // Each number is formatted with the default locale, so digit characters follow the device
        // settings.
        tvPoints.setText(String.format(Locale.getDefault(), "%d", points));
        tvRankToday.setText(String.format(Locale.getDefault(), "%d", rankToday));
        tvRankWeek.setText(String.format(Locale.getDefault(), "%d", rankWeek));
        tvRankGlobal.setText(String.format(Locale.getDefault(), "%d", rankGlobal));
    }

    public void showGenericError() {
        MessageUtils.showActivityToastAsync(getActivity(), getString(R.string.generic_error_message), Toast.LENGTH_SHORT);
    }

    @Override
    public void showContent() {
        progressBar.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onTextEntered(String result, int requestCode) {
        // Only request code 4, set in onDislikeClicked, leads to a report. Any other code is
        // ignored.
        if (requestCode == 4) {
            reportUser(result);
        }
    }

    public void reportUser(final String userFeedback) {

        // The progress dialog lives in the child fragment manager. Success, error and cancel all
        // dismiss it, and only success shows a toast.
        final ProgressDialogFragment progressDialog = ProgressDialogFragment.newInstance(getString(R.string.rating_sending_feedback));
        progressDialog.show(getChildFragmentManager(), "progressDialogFragment");

        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<EnrichApi, IdModel>() {
            @Override
            public Call createCall(EnrichApi api) {
                String enclosingMethod = UserProfileFragment.class.getSimpleName();

                // Without a stored token the feedback goes through the unauthenticated endpoint
                if (TextUtils.isEmpty(MilerioApplication.getInstance().getUserSettings().getUserToken())) {
                    // Both endpoints receive the text with #DontLikeApp appended, the string user,
                    // and debug info built from this class's simple name.
                    return api.reportErrorNoAuth(userFeedback + "#DontLikeApp", "user", ViewUtils.buildDebugInfo(enclosingMethod));
                }
                return api.reportError(userFeedback + "#DontLikeApp", "user", ViewUtils.buildDebugInfo(enclosingMethod));
            }

            @Override
            public void onSuccess(IdModel idModel) {
                MessageUtils.showToastResource(getActivity(), R.string.rating_user_feedback_sent, Toast.LENGTH_SHORT);
                progressDialog.dismiss();
            }

            @Override
            public void onError(Exception e) {
                progressDialog.dismiss();
            }

            @Override
            public void onCancel() {
                progressDialog.dismiss();
            }
        }, EnrichApi.class);
    }

    @Override
    public void hideLoading() {
        // Re-evaluates premium visibility, because loading may have changed the stored premium.
        updatePremiumGroup();
    }

    @Override
    public void onProfileSaved() {
        MessageUtils.showToastResource(getActivity(), R.string.profile_saved, Toast.LENGTH_SHORT);
    }

    public void updatePremiumGroup() {
        PremiumModel premium = MilerioApplication.getInstance().getUserSettings().getUserPremium();
        // The premium group needs a valid premium with a validTo date and a non-guest user; in
        // that case the 7-day button is hidden too. Otherwise only the group is hidden, and the
        // button keeps whatever updatePremiumButton set.
        if (premium != null && premium.isValid() && premium.getValidTo() != null &&
                !MilerioApplication.getInstance().getUserSettings().isGuest()) {
            groupPremium.setVisibility(View.VISIBLE);
            bt7daysPremium.setVisibility(View.GONE);
        } else {
            groupPremium.setVisibility(View.GONE);
        }
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the reloads can update views. A purchase
     * reloads both the profile and the list, while the other events reload only the profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuyPremiumEvent e) {
        getPresenter().loadProfile(false);
        getPresenter().loadList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadAnswersService.UploadFinishedEvent e) {
        getPresenter().loadProfile(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LessonChangedEvent e) {
        getPresenter().loadProfile(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent e) {
        getPresenter().loadProfile(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled picker or camera leaves the avatar and the
        // stored path unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case pickImageRequestCode:
                    // The gallery result carries the picked URI in data. It is stored as a string
                    // path and shown at once.
                    if (data.getData() != null) {
                        getPresenter().setImagePath(data.getData().toString());
                        Picasso.get()
                                .load(data.getData())
                                .into(ivUserImage);
                    }
                    break;

                case captureImageRequestCode:
                    // The photo URI comes from photoUriHelper rather than from the result intent,
                    // because with EXTRA_OUTPUT the camera writes to the supplied URI instead of
                    // returning it.
                    Uri imageUri = photoUriHelper.getPhotoUri();
                    if (imageUri != null) {
                        Picasso.get()
                                .load(imageUri)
                                .into(ivUserImage);
                        getPresenter().setImagePath(imageUri.toString());
                    }
                    break;
            }
        }
    }
}
