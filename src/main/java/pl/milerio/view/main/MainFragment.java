/*
 * Runs the app's bottom-navigation screen: one child fragment per MainTab is created, or recovered
 * from the child FragmentManager, then hidden, and each navigation selection shows only the chosen
 * tab's child. It also drives an expandable add-menu on the main FAB: opening raises elevations,
 * fades in an overlay, rotates the icon and slides in the item rows, and closing reverses these
 * steps. isSignedIn decides the row order and which touch listeners keep buttons and labels
 * pressed together. selectedNavigationId is the shared record of the active tab for activity
 * results, reselection and the courses check, and initViews must build the children before any tab
 * is selected.
 */
package pl.milerio.view.main;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Action;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ui.BaseFragment;

import navigation.ItemClickListener;
import main.MainPresenter;
import main.MainView;
import main.NavigationListener;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.dialogs.EditTextDialogFragment;
import pl.milerio.dialogs.createfolder.CreateFolderDialogFragment;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.utils.MainTab;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.UrlUtils;
import pl.milerio.utils.ViewAnimations;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;
import pl.milerio.view.importflashcards.ImportFlashcardsActivity;
import pl.milerio.view.lesson.create.newl.NewLessonActivity;

import events.LessonChangedEvent;

public class MainFragment extends BaseFragment<MainPresenter> implements MainView, EditTextDialogFragment.TextEntryListener,
        NavigationListener {

    public static final String TAG = MainFragment.class.getSimpleName();

    @BindView(R.id.navigation)
    BottomNavigationView navigation;

    @BindView(R.id.fabAdd)
    ConstraintLayout fabAdd;
    @BindView(R.id.baseLayout)
    View baseLayout;
    @BindView(R.id.ivFab)
    ImageView ivFab;
    @BindView(R.id.tvFab)
    TextView tvFab;

    @BindView(R.id.fabAddFlashcard)
    AppCompatImageButton fabAddFlashcard;
    @BindView(R.id.tvAddFlashcard)
    TextView tvAddFlashcard;
    @BindView(R.id.fabAddCourse)
    AppCompatImageButton fabAddCourse;
    @BindView(R.id.tvAddCourse)
    TextView tvAddCourse;
    @BindView(R.id.fabAddLesson)
    AppCompatImageButton fabAddLesson;
    @BindView(R.id.tvAddLesson)
    TextView tvAddLesson;

    @BindView(R.id.fabImportFlashcards)
    AppCompatImageButton fabImportFlashcards;
    @BindView(R.id.tvImportFlashcards)
    TextView tvImportFlashcards;

    @BindView(R.id.overlay)
    View overlay;

    @BindView(R.id.llFabAddFlashcard)
    LinearLayout llFabAddFlashcard;
    @BindView(R.id.llFabAddCourse)
    LinearLayout llFabAddCourse;
    @BindView(R.id.llFabAddLesson)
    LinearLayout llFabAddLesson;
    @BindView(R.id.llFabImportCourse)
    LinearLayout llFabImportCourse;

    /**
     * Request code handed to the create-folder dialog through setTargetFragment; onTextEntered
     * does not check it.
     */
    private final int createFolderRequestCode = 7412;

    /**
     * Holds one fragment per MainTab, indexed by MainTab.getPosition(). Filled once by
     * initChildFragments and read by tab switching, reselection and activity-result forwarding.
     */
    private final List<Fragment> childFragments = new ArrayList<>();

    /**
     * Menu id of the current tab. It is set from the arguments, from saved state, and after every
     * successful navigation selection.
     */
    private int selectedNavigationId;

    /**
     * Both values are read back only when initViews runs without saved state, under the same two
     * keys.
     */
    public static MainFragment newInstance(int mainTabId, String url) {
        Bundle args = new Bundle();
        args.putInt("NAVIGATION_SELECTED_ID", mainTabId);
        args.putString("URL", url);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Children are created before the listener is attached, because selecting a tab makes the
     * listener show and hide entries of childFragments.
     */
    private void setupNavigation() {
        navigation.setItemHorizontalTranslationEnabled(true);
        initChildFragments();
        navigation.setOnNavigationItemSelectedListener(item -> onNavigationItemSelected(item));
    }

    /**
     * Returns true only when a switch to the courses tab was requested, so the caller can tell
     * whether anything changed.
     */
    public boolean selectCoursesIfNeeded() {
        if (selectedNavigationId != MainTab.COURSES.getMenuId()) {
            selectNavigationTab(MainTab.COURSES);
            return true;
        }
        return false;
    }

    /**
     * setSelectedItemId fires the item-selected listener, and that listener does the actual
     * fragment swap and bookkeeping.
     */
    public void selectNavigationTab(MainTab tab) {
        navigation.setSelectedItemId(tab.getMenuId());
    }

    /**
     * Returns the field itself, so callers see the same list the tab-switching code uses.
     */
    public List<Fragment> getChildFragmentList() {
        return childFragments;
    }

    /**
     * Pairs four buttons with four labels by list index so that touching either one marks both
     * pressed. Index 0 is special-cased in both directions and uses fabAdd instead of its list
     * partner. The listeners return false, so each view's own touch and click handling still runs.
     */
    private void setupFabOpenTouchListeners() {
        List<View> fabViews = new ArrayList<View>() {
            {
                add(fabAddFlashcard);
                add(fabImportFlashcards);
                add(fabAddCourse);
                add(fabAddLesson);
            }
        };
        List<TextView> textViews = new ArrayList<TextView>() {
            {
                add(tvAddFlashcard);
                add(tvImportFlashcards);
                add(tvAddCourse);
                add(tvAddLesson);
            }
        };

        for (int i = 0; i < fabViews.size(); i++) {
            final int position = i;
            fabViews.get(i).setOnTouchListener((v, event) -> syncPressedForward(position, textViews, fabViews, v, event));
        }
        for (int i = 0; i < textViews.size(); i++) {
            final int position = i;
            textViews.get(i).setOnTouchListener((v, event) -> syncPressedBackward(position, fabViews, textViews, v, event));
        }
    }

    /**
     * fabAdd itself is paired with tvAddFlashcard through onFabAddTouch, so only three buttons are
     * left here. Button i drives label i + 1, and label j drives button j - 1. Example:
     * fabAddCourse sits at position 1 and drives textViews[2], which is tvAddCourse.
     */
    private void setupFabCloseTouchListeners() {
        List<View> fabViews = new ArrayList<View>() {
            {
                add(fabImportFlashcards);
                add(fabAddCourse);
                add(fabAddLesson);
            }
        };

        List<TextView> textViews = new ArrayList<TextView>() {
            {
                add(tvAddFlashcard);
                add(tvImportFlashcards);
                add(tvAddCourse);
                add(tvAddLesson);
            }
        };

        fabAdd.setOnTouchListener((v, event) -> onFabAddTouch(v, event));

        for (int i = 0; i < fabViews.size(); i++) {
            final int position = i;
            fabViews.get(i).setOnTouchListener((v, event) -> syncPressedNext(textViews, position, fabViews, v, event));
        }
        for (int i = 0; i < textViews.size(); i++) {
            final int position = i;
            textViews.get(i).setOnTouchListener((v, event) -> syncPressedPrevious(position, fabViews, textViews, v, event));
        }
    }

    // Copies the pressed state of a FAB button onto its label.
    private boolean syncPressedForward(int position, List<TextView> textViews, List<View> fabViews, View v, MotionEvent event) {
        // A touch on the first button copies fabAdd's pressed state rather than the button's own.
        if (position == 0) {
            textViews.get(position).setPressed(fabAdd.isPressed());
        } else {
            textViews.get(position).setPressed(fabViews.get(position).isPressed());
        }
        return false;
    }

    // Copies the pressed state of a label back onto its FAB button.
    private boolean syncPressedBackward(int position, List<View> fabViews, List<TextView> textViews, View v, MotionEvent event) {
        // The first label pushes the first button's state onto fabAdd; every other label drives
        // its own button.
        if (position == 0) {
            fabAdd.setPressed(fabViews.get(position).isPressed());
        } else {
            fabViews.get(position).setPressed(textViews.get(position).isPressed());
        }
        return false;
    }

    /**
     * DOWN presses the label, MOVE makes it follow fabAdd (so dragging off the button releases
     * it), and UP or CANCEL clears it. Returning false leaves fabAdd's own click handling intact.
     */
    private boolean onFabAddTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tvAddFlashcard.setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                tvAddFlashcard.setPressed(fabAdd.isPressed());
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                tvAddFlashcard.setPressed(false);
                break;
        }
        return false;
    }

    // The main FAB takes the first label, so each remaining button maps to the next label.
    private static boolean syncPressedNext(List<TextView> textViews, int position, List<View> fabViews, View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The three buttons give positions 0 to 2, so position + 1 stays within the four
                // labels.
                textViews.get(position + 1).setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                textViews.get(position + 1).setPressed(fabViews.get(position).isPressed());
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                textViews.get(position + 1).setPressed(false);
                break;
        }
        return false;
    }

    private static boolean syncPressedPrevious(int position, List<View> fabViews, List<TextView> textViews, View v, MotionEvent event) {
        // Label 0 (tvAddFlashcard) has no entry in this button list, because its partner fabAdd is
        // handled by onFabAddTouch. Example: label 3 (tvAddLesson) maps to fabViews[2], which is
        // fabAddLesson.
        if (position != 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    fabViews.get(position - 1).setPressed(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    fabViews.get(position - 1).setPressed(textViews.get(position).isPressed());
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    fabViews.get(position - 1).setPressed(false);
                    break;
            }
        }
        return false;
    }

    private void initChildFragments() {
        // After the activity is recreated, the child manager still holds fragments under their
        // tags. Reusing them avoids adding duplicates to the container.
        FragmentTransaction childTransaction = getChildFragmentManager().beginTransaction();
        for (MainTab mainTab : MainTab.values()) {
            Fragment mainFragment = getChildFragmentManager().findFragmentByTag(mainTab.getFragmentTag());
            if (mainFragment != null) {
                // add(index, element) needs each position to be no larger than the current size,
                // so MainTab values must fill positions from 0 upward without gaps.
                childFragments.add(mainTab.getPosition(), mainFragment);
            } else {
                childFragments.add(mainTab.getPosition(), mainTab.createFragment());
                childTransaction.add(R.id.flMainChildContainer, childFragments.get(mainTab.getPosition()), mainTab.getFragmentTag());
            }
            // Every child starts hidden; the first tab selection decides which one is shown.
            childTransaction.hide(childFragments.get(mainTab.getPosition()));
        }
        // commitNow applies the transaction synchronously, so the fragments exist before the
        // selection in initViews shows or hides them.
        childTransaction.commitNow();
    }

    /**
     * Returning false for an unknown menu id tells BottomNavigationView not to select that item.
     */
    private boolean onNavigationItemSelected(MenuItem item) {
        MainTab mainTab = MainTab.findByMenuId(item.getItemId());

        if (mainTab != null) {
            updateFabVisibility(mainTab);
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.NAVIGATION_BAR, AnalyticsTracker.EventAction.CLICK,
                    mainTab.getTitle(),mainTab.getAnalyticsEvent(), null);
            // Runs before selectedNavigationId is updated below, so it only fires when entering
            // the profile tab from another tab. It also needs the open count incremented in
            // initViews to equal 3, and the preference flag lets it fire only once.
            if (selectedNavigationId != mainTab.getMenuId() && mainTab == MainTab.PROFILE && !AppPreferences.isThirdVisitPremiumShown() && MilerioApplication.getInstance().getUserSettings().getLastAppOpenCount() == 3) {
                AppPreferences.setThirdVisitPremiumShown();
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.PREMIUM, AnalyticsTracker.EventAction.SHOW, "3", "premium_show_3x", null);
            }
            FragmentTransaction childTransaction = getChildFragmentManager().beginTransaction();
            // Shows only the child whose list index equals the tab's position; every other
            // non-null child is hidden.
            for (Fragment childFragment : childFragments) {
                if (childFragment != null) {
                    if (childFragments.indexOf(childFragment) == mainTab.getPosition()) {
                        childTransaction.show(childFragment);
                    } else {
                        childTransaction.hide(childFragment);
                    }
                }
            }

            // Applies the swap immediately and does not throw if the fragment state was already
            // saved.
            childTransaction.commitNowAllowingStateLoss();

            selectedNavigationId = mainTab.getMenuId();
            // Looks up the newly stored id. Only children implementing ItemClickListener get their
            // toolbar refreshed.
            Fragment activeFragment = (Fragment) childFragments.get(MainTab.findByMenuId(selectedNavigationId).getPosition());
            if (activeFragment != null) {
                if (activeFragment instanceof ItemClickListener) {
                    ((ItemClickListener) activeFragment).refreshToolbar();
                }
            }
            return true;
        }
        return false;
    }

    private void updateFabVisibility(MainTab mainTab) {
        // Any tab not listed here leaves the FAB's visibility as it was.
        switch (mainTab) {
            case COURSES:
            case SEARCH:
                fabAdd.setVisibility(View.VISIBLE);
                break;
            case PROFILE:
            case PROFESSIONAL_FLASHCARDS:
                fabAdd.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * ViewCollections.run calls this with each view and its index in the list, and that index sets
     * the animation stagger.
     */
    final Action<View> showFabItemAction = (view, index) -> animateItemIn((LinearLayout) view, index);

    private static void animateItemIn(LinearLayout view, int index) {
        // At 6dp the rows sit above the overlay and fabAdd, which are raised to 5dp while the menu
        // is open.
        ViewCompat.setElevation(view, ViewUtils.dpToPx(6, MilerioApplication.getInstance()));
        view.setVisibility(View.VISIBLE);
        Animation slideUpIn = AnimationUtils.loadAnimation(MilerioApplication.getInstance(), R.anim.move_in_bottom);
        // Staggers rows by 50 ms per index. With four rows they start at 0, 50, 100 and 150 ms.
        slideUpIn.setStartOffset(index * 50);
        view.startAnimation(slideUpIn);
    }

    final Action<View> hideFabItemAction = (view, index) -> animateItemOut((LinearLayout) view, index);

    /**
     * Builds a fresh row list only to learn its size. The rows are marked GONE at once, and the
     * exit animation still plays on them.
     */
    private void animateItemOut(LinearLayout view, int index) {
        List<View> items = getFabItems();
        ViewCompat.setElevation(view, ViewUtils.dpToPx(1, MilerioApplication.getInstance()));
        view.setVisibility(View.GONE);
        Animation slideUpIn = AnimationUtils.loadAnimation(MilerioApplication.getInstance(), R.anim.move_out_bottom);
        // Reverses the stagger with offset (size - 1) * 50 - index * 50. With four rows, index 0
        // waits 150 ms and index 3 starts at 0, so the last row leaves first.
        slideUpIn.setStartOffset(((items.size() - 1) * 50) - index * 50);
        view.startAnimation(slideUpIn);
    }

    /**
     * Returns a new list on each call. The order matters: index 0 is the row that onFabAddClick
     * checks to decide open or closed, and positions set the animation offsets.
     */
    private List<View> getFabItems() {
        if (isSignedIn()) {
            return new ArrayList<View>() {{
                add(llFabAddFlashcard);
                add(llFabImportCourse);
                add(llFabAddCourse);
                add(llFabAddLesson);
            }};
        } else {
            return new ArrayList<View>() {{
                add(llFabImportCourse);
                add(llFabAddCourse);
                add(llFabAddLesson);
                add(llFabAddFlashcard);
            }};
        }
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    protected boolean shouldShowTitle() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_main;
    }


    @Override
    public void initViews(View view, Bundle savedInstanceState) {

        // Popping removes the stored message, so each value is reported once. Any value not
        // matched below is dropped without tracking.
        String pendingMessage = AppPreferences.popPendingMessage();
        if (!TextUtils.isEmpty(pendingMessage)) {
            switch (pendingMessage) {
                case "A intro without rotation":
                    AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.INTRO_EXP, AnalyticsTracker.EventAction.SHOW,
                            pendingMessage, "intro_exp_show_a_intro_without_rotation", null);
                    break;
                case "B intro with rotation":
                    AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.INTRO_EXP, AnalyticsTracker.EventAction.SHOW,
                            pendingMessage, "intro_exp_show_b_intro_with_rotation", null);
                    break;
                case "C no intro":
                    AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.INTRO_EXP, AnalyticsTracker.EventAction.SHOW,
                            pendingMessage, "intro_exp_show_c_no_intro", null);
                    break;
                case "D quiz id 583365":
                    AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.INTRO_EXP, AnalyticsTracker.EventAction.SHOW,
                            pendingMessage, "intro_exp_show_d_quiz_id_583365", null);
                    break;
                case "E quiz id 582723":
                    AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.INTRO_EXP, AnalyticsTracker.EventAction.SHOW,
                            pendingMessage, "intro_exp_show_e_quiz_id_582723", null);
                    break;
            }
        }

        // Incremented before any tab is selected, so the third-visit check in
        // onNavigationItemSelected sees the updated count.
        MilerioApplication.getInstance().getUserSettings().incrementLastAppOpenCount();
        setupNavigation();
        // Fresh start, with precedence as follows. A language-courses push URL (feature flag on)
        // or the professional-flashcards id opens that tab. Next, a premium URL opens the profile.
        // Next, any positive id matching a MainTab opens its tab. Everything else opens courses.
        // Example: id 0 with a null URL falls through to COURSES.
        if (savedInstanceState == null) {
            selectedNavigationId = getArguments().getInt("NAVIGATION_SELECTED_ID");
            String pushNotificationUrlParam = getArguments().getString("URL");

            if ((FeatureFlags.isEnabled() && pushNotificationUrlParam != null && UrlUtils.isLanguageCoursesUrl(pushNotificationUrlParam)) ||
                    (selectedNavigationId == MainTab.PROFESSIONAL_FLASHCARDS.getMenuId())) {
                selectNavigationTab(MainTab.PROFESSIONAL_FLASHCARDS);
            } else if (FeatureFlags.isEnabled() && pushNotificationUrlParam != null && UrlUtils.isPremiumUrl(pushNotificationUrlParam)) {
                selectNavigationTab(MainTab.PROFILE);
            } else if (selectedNavigationId > 0) {
                MainTab mainTab = MainTab.findByMenuId(selectedNavigationId);
                if (mainTab != null) {
                    selectNavigationTab(mainTab);
                } else {
                    selectNavigationTab(MainTab.COURSES);
                }
            } else {
                selectNavigationTab(MainTab.COURSES);
            }
        } else {
            // Restored state falls back to the courses menu id when the key is absent. The
            // looked-up tab is passed on without a null check.
            selectedNavigationId = savedInstanceState.getInt("NAVIGATION_SELECTED_ID", MainTab.COURSES.getMenuId());
            MainTab selectedTab = MainTab.findByMenuId(selectedNavigationId);
            selectNavigationTab(selectedTab);
        }

        // Listener setup comes after navigation setup and depends on isSignedIn, like getFabItems.
        setupFabListeners();
    }


    @Override
    public void onRefreshed() {
    }

    @Override
    public void onTextEntered(String value, int requestCode) {
        // requestCode is ignored; the entered text goes to the presenter as the new folder's name.
        getPresenter().createFolder(value);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the active child only. This needs selectedNavigationId to match a
        // MainTab, or findByMenuId's result is dereferenced directly.
        Fragment activeFragment = (Fragment) childFragments.get(MainTab.findByMenuId(selectedNavigationId).getPosition());
        if (activeFragment != null) {
            activeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    private void setupFabListeners() {
        if (isSignedIn()) {
            setupFabCloseTouchListeners();
        } else {
            setupFabOpenTouchListeners();
        }
    }

    public boolean closeFabIfOpen() {
        // An overlay alpha above zero is taken as the sign that the menu is open. Returns true
        // when a close was performed, so the caller can treat the request as handled.
        if (overlay.getAlpha() > 0) {
            closeFabMenu();
            return true;
        }
        return false;
    }

    public boolean isSignedIn() {
        return FirebaseUtils.getInstance().getMainFabsV2Enabled();
    }

    @Override
    public void showError() {
        MessageUtils.showToastResource(getActivity(), R.string.general_error, Toast.LENGTH_SHORT);
    }

    @OnClick(R.id.fab_add)
    public void onFabAddClick() {
        List<View> fabItems = getFabItems();
        // A GONE first row marks the menu as closed; otherwise the click closes it.
        if (((LinearLayout) fabItems.get(0)).getVisibility() == View.GONE) {
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FAB_ADD, AnalyticsTracker.EventAction.CLICK, "Open", "fab_add_click_open", null);

            // Drops the navigation bar to 1dp and lifts the overlay and fabAdd to 5dp, so the
            // overlay covers the bar and the FAB stays on top.
            ViewCompat.setElevation(navigation, ViewUtils.dpToPx(1, getActivity()));
            ViewCompat.setElevation(overlay, ViewUtils.dpToPx(5, getActivity()));
            ViewCompat.setElevation(fabAdd, ViewUtils.dpToPx(5, getActivity()));

            ViewAnimations.fadeView(overlay, true, true);

            // Moves the icon down 10dp while its label fades out.
            ivFab.animate().translationY(ViewUtils.dpToPx(10, getContext()));
            ViewAnimations.fadeView(tvFab, false, false);
            // Starts the icon from 0 degrees even if a close animation was cut short. The end
            // listener pins it at 45 degrees once the 100 ms animation finishes.
            ivFab.setRotation(0f);
            ivFab.animate().rotation(45f).setDuration(100).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ivFab.setRotation(45f);
                }
            }).start();


            ViewCollections.run(fabItems, showFabItemAction);
        } else {
            closeFabMenu();
        }
    }

    private void closeFabMenu() {
        // Logged on every close, including the closes triggered by item clicks and overlay taps.
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FAB_ADD, AnalyticsTracker.EventAction.CLICK, "Close", "fab_add_click_close", null);

        // Restores the resting elevations, so the navigation bar at 6dp is again above the overlay
        // and fabAdd at 1dp.
        ViewCompat.setElevation(navigation, ViewUtils.dpToPx(6, getActivity()));
        ViewCompat.setElevation(overlay, ViewUtils.dpToPx(1, getActivity()));
        ViewCompat.setElevation(fabAdd, ViewUtils.dpToPx(1, getActivity()));

        ViewAnimations.fadeView(overlay, false, true);
        ViewAnimations.fadeView(tvFab, true, false);

        ivFab.animate().translationY(ViewUtils.dpToPx(0, getContext()));
        // Mirror of opening: the icon is set to 45 degrees, rotated back to 0 in 100 ms and pinned
        // there when the animation ends.
        ivFab.setRotation(45f);
        ivFab.animate().rotation(0f).setDuration(100).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivFab.setRotation(0f);
            }
        }).start();

        // Uses the same row order as opening, so the reversed stagger in animateItemOut retracts
        // rows in the opposite sequence.
        ViewCollections.run(getFabItems(), hideFabItemAction);
    }

    @OnClick(R.id.overlay)
    public void onOverlayClick() {
        closeFabMenu();
    }

    @Override
    public void onNavigationItemReselected(int mainTabMenuId) {
        // Acts only when the given id is already the selected item; then the active child, if it
        // implements ItemClickListener, refreshes its toolbar.
        if (navigation.getSelectedItemId() == mainTabMenuId) {
            Fragment activeFragment = (Fragment) childFragments.get(MainTab.findByMenuId(mainTabMenuId).getPosition());
            if (activeFragment != null) {
                if (activeFragment instanceof ItemClickListener) {
                    ((ItemClickListener) activeFragment).refreshToolbar();
                }
            }
        }
    }

    @OnClick({R.id.fab_add_flashcard, R.id.tv_add_flashcard})
    public void onClickFabAddFlashcard() {
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FAB_ADD, AnalyticsTracker.EventAction.CLICK,
                "Add flashcard", "fab_add_click_add_flashcard", null);

        // Each menu action closes the menu before starting its screen. Buttons and labels share
        // one handler, so both entry points behave the same.
        closeFabMenu();
        startActivity(new AddFlashcardActivity.Builder(getActivity()));
    }

    @OnClick({R.id.fab_add_lesson, R.id.tv_add_lesson})
    public void onClickFabAddLesson() {
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FAB_ADD, AnalyticsTracker.EventAction.CLICK,
                "Add lesson", "fab_add_click_add_lesson", null);

        closeFabMenu();
        startActivity(new NewLessonActivity.IntentBuilder(getActivity()));
    }

    @OnClick({R.id.fab_import_flashcards, R.id.tv_import_flashcards})
    public void onClickFabImportFlashcards() {
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FAB_ADD, AnalyticsTracker.EventAction.CLICK,
                "Smart", "fab_add_click_smart", null);

        closeFabMenu();
        startActivity(new ImportFlashcardsActivity.ImportFlashcardsIntent(getActivity()));
    }

    @OnClick({R.id.fab_add_course, R.id.tv_add_course})
    public void onClickFabAddCourse() {
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FAB_ADD, AnalyticsTracker.EventAction.CLICK,
                "Add course", "fab_add_click_add_course", null);

        closeFabMenu();
        CreateFolderDialogFragment dialogFragment = CreateFolderDialogFragment.newInstance();

        // Setting this fragment as target lets the dialog call back into onTextEntered. The dialog
        // is shown through the parent's FragmentManager, not the child manager.
        dialogFragment.setTargetFragment(this, createFolderRequestCode);
        dialogFragment.show(getFragmentManager(), "CreateFolderDialog");

        // Screen view is tracked after the dialog is shown, in addition to the click event above.
        AnalyticsTracker.trackScreenView("Add Folder");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the bar's current item, which initViews reads back in its restored-state branch.
        outState.putInt("NAVIGATION_SELECTED_ID", navigation.getSelectedItemId());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribers receive events only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, mirroring registration after super.onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(sticky = true)
    public void onChangeNavigationItem(MainActivity.EmptyBase emptyBase) {
        throw new NullPointerException();
    }

    @Subscribe
    public void onLessonAddedEvent(LessonChangedEvent lesson) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, not only those posted for this fragment.
        EventBus.getDefault().removeAllStickyEvents();
    }
}
