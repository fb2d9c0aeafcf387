package pl.milerio.view.course.mycourses;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetSequence;

import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import folders.FolderFilter;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import butterknife.BindView;

import com.android.billingclient.api.SkuDetails;
import com.google.android.material.snackbar.Snackbar;

import app.ui.BaseFragment;

import dialogs.ThemedDialogBuilder;

import pl.milerio.component.rate.RateViewListener;

import navigation.ItemClickListener;
import navigation.PageNavigator;

import recycler.BaseRecyclerAdapter;

import pl.milerio.component.widget.WidgetListViewListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import dialogs.CheckBoxDialogFragment;
import dialogs.ConfirmationDialogFragment;

import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.component.CustomRecyclerView;
import pl.milerio.component.FilterView;
import pl.milerio.component.FreeLessonSwipeView;
import pl.milerio.component.rate.RateView;
import pl.milerio.connection.exception.MilerioExecuteException;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.dialogs.AudioPlayerActivity;
import pl.milerio.dialogs.EditTextDialogFragment;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.utils.MainTab;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.RateAppHelper;
import pl.milerio.utils.ReminderAlarms;
import pl.milerio.utils.UserSettings;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.component.LastItemSpacingDecoration;
import pl.milerio.view.component.SelectCoursesBanner;
import pl.milerio.view.course.CourseTabActivity;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.course.settings.CourseSettingsActivity;
import pl.milerio.view.drops.LearningDropsActivity;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;
import pl.milerio.view.flashcards.quiz.QuizActivity;
import pl.milerio.view.flashcards.quiz.UploadAnswersService;
import pl.milerio.view.learningplan.LearningPlanActivity;
import pl.milerio.view.lesson.create.newl.NewLessonActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.purchase.PurchaseActivity;
import pl.milerio.view.webview.CustomWebViewActivity;
import pl.milerio.view.whats_new.WhatsNewActivity;

import events.BuyPremiumEvent;
import events.CourseProgressChangedEvent;
import events.FolderCreatedEvent;
import events.FolderDeleteEvent;
import events.FolderDeletedEvent;
import events.RateSubmittedEvent;
import events.WidgetEnabledEvent;

/**
 * Course list screen: the presenter's view and the listener for the adapter, dialogs, filter panel
 * and banners. It also runs the widget permission walkthrough and the tip tour.
 */
public class MyCoursesListFragment extends BaseFragment<MyCoursesListPresenter>
		implements MyCoursesView,
		BaseRecyclerAdapter.SelectionCallback<FolderModel>,
		SwipeRefreshLayout.OnRefreshListener,
		CheckBoxDialogFragment.CheckBoxListener,
		MyCoursesListAdapter.Listener,
		ConfirmationDialogFragment.ConfirmationListener,
		ItemClickListener,
		EditTextDialogFragment.TextEntryListener,
		RateViewListener,
		FreeLessonSwipeView.LeadMagnetListener,
		FilterView.FilterCallback,
		WidgetListViewListener
{

	@BindView(R.id.swipeRefreshLayout)	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.rvCourses)			CustomRecyclerView recyclerView;
	@BindView(R.id.filterView)			FilterView filterView;
	@BindView(R.id.tvAku)				TextView tvAku;
	@BindView(R.id.selectCoursesBanner)	SelectCoursesBanner selectCoursesBanner;
	@BindView(R.id.flBanner)	FrameLayout flBanner;
	@BindView(R.id.toolbar)				Toolbar toolbar;

	private final int stateNone = 0, stateOne = 1, stateTwo = 2, stateThree = 3, stateFour = 4, stateFive = 5, stateSix = 6, stateDefault = 0;
	/**
	 * One-based step of the widget walkthrough, shown in dialog titles against totalCount.
	 */
	private int currentCount = 1;
	private int totalCount;
	private MyCoursesListAdapter adapter;
	private MaterialTapTargetSequence tapTargetSequence;
	/**
	 * Looks for the first attached row whose study label reads the study string; j is an index
	 * among attached child views, not an adapter position.
	 */
	private void addStudyTapTargets(int i, int totalSteps, MaterialTapTargetSequence tapTargetSequence, UserSettings mUserSettings) {
		int position = -1;

		int size = recyclerView.getChildCount();
		for (int j=0; j<size; j++) {
			TextView tv = recyclerView.getChildAt(j).findViewById(R.id.tvStudy);
			if(tv != null) {
				if (tv.getText().equals(getString(R.string.my_courses_study))) {
					position = j;
					break;
				}
			}
		}
		// With no such row attached, both tips are marked seen, so they will not be offered again.
		if (position == -1){
			mUserSettings.markFlagTrue("TapTargetMyCourseStudy");
			mUserSettings.markFlagTrue("TapTargetMyCourseDetails");
		} else {
			if (!mUserSettings.isTipEnabled("TapTargetMyCourseStudy")) {
				tapTargetSequence.addPrompt(new MaterialTapTargetPrompt.Builder(getActivity())
						.setTarget(recyclerView.getChildAt(position).findViewById(R.id.tvStudy))
						.setPrimaryText(getString(R.string.my_courses_tap_target_2))
						.setSecondaryText(formatProgress(i, totalSteps))
						.setPromptStateChangeListener((sequence, state) -> onStudyTapTargetClick(mUserSettings, sequence, state))
						.setBackgroundColour(ContextCompat.getColor(getActivity(), R.color.tap_target_color))
						.setAutoDismiss(true)
						.setAutoFinish(true));
				// i moves on only when the study prompt was added, so the details prompt takes the
				// next number, e.g. study 3/4 and details 4/4.
				i++;
			}

			if (!mUserSettings.isTipEnabled("TapTargetMyCourseDetails")) {
				tapTargetSequence.addPrompt(new MaterialTapTargetPrompt.Builder(getActivity())
						.setTarget(recyclerView.getChildAt(position).findViewById(R.id.tvRateAdd))
						.setPrimaryText(getString(R.string.my_courses_tap_target_3))
						.setSecondaryText(formatProgress(i, totalSteps))
						.setPromptStateChangeListener((sequence, state) -> onDetailsTapTargetClick(mUserSettings, sequence, state))
						.setBackgroundColour(ContextCompat.getColor(getActivity(), R.color.tap_target_color))
						.setFocalPadding(0f)
						.setPromptFocal(new RectanglePromptFocal())
						.setAutoDismiss(true)
						.setAutoFinish(true));
			}
		}
	}

	public static Fragment newInstance() {
		return new MyCoursesListFragment();
	}

	@Override
	protected MyCoursesListPresenter createPresenter() {
		return new MyCoursesListPresenter(getContext(), this);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.course_list_fragment;
	}

	@Override
	public void initViews(View view, Bundle savedInstanceState) {
		ViewUtils.setInsetsListener(view, toolbar);
		setHasOptionsMenu(true);
		swipeRefreshLayout.setOnRefreshListener(this);
		filterView.setCallback(this);
		setupRecyclerView();
		// startService throws IllegalStateException when the app may not start background
		// services; it is caught so view setup goes on.
		try {
			Intent intent = new Intent(getActivity(), UploadAnswersService.class);
			intent.putExtra("ReloadKey", true);
			getActivity().startService(intent);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		if (AppPreferences.migrateVersionIfNeeded(getContext())) {
			showWhatsNewDialog();
		}

		// Step total for the widget walkthrough titles, recounted when the walkthrough succeeds.
		totalCount = ViewUtils.countMissingPermissions(getContext());
		// The notification permission exists only from Android 13, and the request is skipped once
		// the user has opted out.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && MilerioApplication.getInstance().getUserSettings().shouldShowNotificationPermissionDialog()){
			requestNotificationPermission();
		}
	}

	/**
	 * Returns an empty string for a single step or none, e.g. (2, 4) gives "2/4" and (1, 1) gives
	 * "".
	 */
	private String formatProgress(int i, int totalSteps) {
		if(totalSteps <= 1) return "";
		return String.format("%d/%d", i, totalSteps);
	}

	private void setupRecyclerView() {
		recyclerView.addItemDecoration(new LastItemSpacingDecoration((int) ViewUtils.dpToPx(90, recyclerView.getContext())));
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

		adapter = new MyCoursesListAdapter(getContext(), this, this, this);
		adapter.setHasStableIds(true);
		adapter.setSelectionCallback(this);
		recyclerView.setAdapter(adapter);

		// Only the rate card can be swiped, and only to the left; no row can be dragged.
		new ItemTouchHelper(new ItemTouchHelper.Callback() {
			@Override
			public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
				if (viewHolder instanceof MyCoursesListAdapter.RateViewHolder) {
					return makeMovementFlags(0, ItemTouchHelper.LEFT);
				}
				return 0;
			}

			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
				return false;
			}

			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
				if (viewHolder instanceof MyCoursesListAdapter.RateViewHolder) {
					onRateBannerClosed();
					// The dismissal is stored, so updateFreeLessonBanner keeps the rate card
					// hidden on later visits.
					MilerioApplication.getInstance().getUserSettings().setDismissedRateDialog(true);
				}
			}
		}).attachToRecyclerView(recyclerView);
	}

	/**
	 * Only states 4 and 6 mark the tip as seen; any other state leaves it pending, so it is
	 * offered again next time.
	 */
	private static void onStudyTapTargetClick(UserSettings mUserSettings, MaterialTapTargetPrompt sequence, int state) {
		switch (state) {
			case 6:
			case 4:
				mUserSettings.markFlagTrue("TapTargetMyCourseStudy");
				break;
			default:
		}
	}

	private static void onDetailsTapTargetClick(UserSettings mUserSettings, MaterialTapTargetPrompt sequence, int state) {
		switch (state) {
			case 6:
			case 4:
				mUserSettings.markFlagTrue("TapTargetMyCourseDetails");
				break;
			default:
		}
	}

	private String getCounterTitle() {
		// E.g. step 2 of 3 gives the title followed by "2/3"; with one step or none the bare title
		// is used.
		return totalCount > 1 ? String.format(Locale.getDefault(), "%s %d/%d", getString(R.string.widget_dialog_title), currentCount, totalCount) : getString(R.string.widget_dialog_title);
	}

	/**
	 * Each check runs only if the previous one returned true, and each gets the dialog that leads
	 * to its settings screen. Only when all pass is the walkthrough reset and the widget service
	 * started.
	 */
	@Override
	public void onEnableWidgetClicked() {
		if (ViewUtils.checkOverlayPermission(getContext(), this::showOverlayPermissionDialog)) {
			if (ViewUtils.checkMiuiDisplayPermission(this::showMiuiPermissionDialog)) {
				if (ViewUtils.checkMiuiBackgroundPermission(this::showAutoStartDialog)) {
					// Resets the step counter for the next walkthrough; totalCount is recounted
					// because the needed steps can change.
					currentCount = 1;
					totalCount = ViewUtils.countMissingPermissions(getContext());
					MilerioApplication.getInstance().getUserSettings().resetMiuiChecks();
					// Marking sync as needed also keeps the widget card hidden, as
					// updateFreeLessonBanner checks this flag.
					AppPreferences.setSyncNeeded(getContext(), true);
					ReminderAlarms.startWidgetService(getContext());
					Toast.makeText(getContext(), R.string.widget_dialog_success, Toast.LENGTH_LONG).show();
					onCloseWidgetClicked();
				}
			}
		}
	}

	private void showOverlayPermissionDialog() {
		new ThemedDialogBuilder(getContext())
				.setTitle(getCounterTitle())
				.setMessage(R.string.widget_dialog_condition_1)
				.setPositiveButton(R.string.ok, this::openOverlaySettings)
				.show();
	}

	private void onNotificationPermissionResult(Boolean result) {
		// A denial shows the checkbox dialog aimed at this fragment; commitAllowingStateLoss
		// avoids a crash if the state is already saved.
		if (!result) {
			Fragment dialog = CheckBoxDialogFragment.newInstance(
					2131953018,
					2131952478,
					2131951645,
					R.string.cancel
			);
			dialog.setTargetFragment(this, 0);
			getParentFragmentManager().beginTransaction().add(dialog, "DIALOG_NOTIFICATION_PERMISSION").commitAllowingStateLoss();
		}
	}

	/**
	 * Returns true when the permission is already granted; otherwise it starts the request and
	 * returns false, and the answer reaches onNotificationPermissionResult.
	 */
	public boolean requestNotificationPermission(){
		final ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
				this::onNotificationPermissionResult);
		if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) ==
				PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
		}
		return false;
	}

	private void openOverlaySettings(DialogInterface dialog, int which) {
		startActivityForResult(
				new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
						Uri.parse("package:" + getContext().getPackageName())
				),
				1236);
	}

	private void showMiuiPermissionDialog() {
		new ThemedDialogBuilder(getContext())
				.setTitle(getCounterTitle())
				.setMessage(R.string.widget_dialog_condition_2)
				.setPositiveButton(R.string.ok, this::openMiuiPermissionEditor)
				.show();
	}

	private void openMiuiPermissionEditor(DialogInterface dialog, int which) {
		Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
		intent.putExtra("extra_pkgname", getContext().getPackageName());
		startActivityForResult(intent, 1239);
	}

	private void showAutoStartDialog() {
		new ThemedDialogBuilder(getContext())
				.setTitle(getCounterTitle())
				.setMessage(R.string.widget_dialog_condition_3)
				.setPositiveButton(R.string.ok, this::openAutoStartSettings)
				.show();
	}

	private void openAutoStartSettings(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.miui.securitycenter",
				"com.miui.permcenter.autostart.AutoStartManagementActivity"));
		startActivityForResult(intent, 1240);
	}

	private static void ignoreDialogClick(DialogInterface dialog, int which) {}

	private void restoreFolderOnClick(FolderModel folderModel, View v) {
		((MyCoursesListPresenter)getPresenter()).unpinFolder(folderModel);
	}

	/**
	 * Runs on the background scheduler after the undo window; it does nothing once undo has set
	 * the flag.
	 */
	private void deleteFolderIfNotUndone(boolean[] wasUndone, FolderModel folderModel) {
		if (!wasUndone[0]) {
			((MyCoursesListPresenter) getPresenter()).deleteFolder(folderModel);
		}
	}

	/**
	 * Undo marks the flag first, then cancels the pending delete, clears the id from the adapter's
	 * removed set and reloads without the pull-to-refresh flag.
	 */
	private void onDeleteUndoClick(boolean[] wasUndone, Disposable backgroundTask, FolderModel folderModel, View v) {
		wasUndone[0] = true;
		backgroundTask.dispose();
		adapter.removeRemovedId(folderModel.getId());
		((MyCoursesListPresenter)getPresenter()).reload(false);
	}

	@Override
	public void onCourseDetails(FolderModel folderModel) {
		AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.MY_COURSES,
				AnalyticsTracker.EventAction.CLICK,
				"Details",
				"my_courses_click_details",
				null);

		// Request code 5 has no branch in onActivityResult; its return only refreshes the banners.
		startActivityForResult(new CourseTabActivity.IntentBuilder(getContext(), folderModel), 5);
	}

	@Override
	public void onMotivationSaved(String courseName, String motivation) {
		((MyCoursesListPresenter) getPresenter()).updateCourseTitle(courseName, motivation);
	}

	/**
	 * Picks the launch source as onItemSelected does, but a finished folder with nothing remaining
	 * opens nothing, trial or not.
	 */
	@Override
	public void onAudioClicked(FolderModel folderModel) {
		if (folderModel != null) {
			if (!folderModel.isDone()) {
				if (folderModel.isNewDone()) {
					startActivity(new AudioPlayerActivity.IntentBuilder(
							getContext(), folderModel.getName(), folderModel.getId(), null, QuizActivity.LaunchSource.REPEAT_FLASHCARDS
					));
				} else {
					startActivity(new AudioPlayerActivity.IntentBuilder(
							getContext(), folderModel.getName(), folderModel.getId(), null, QuizActivity.LaunchSource.REMAINING_TODAY
					));
				}
			} else if (folderModel.getRemaining() > 0) {
				startActivity(new AudioPlayerActivity.IntentBuilder(
						getContext(), folderModel.getName(), folderModel.getId(), null, QuizActivity.LaunchSource.NEW_FLASHCARDS
				));
			}
		}
	}

	@Override
	public void showCourses(List<FolderModel> folders, List<FolderModel> hiddenFolders, List<FolderModel> otherProfessionalFolders) {
		// Results can arrive after the fragment has left its activity; they are dropped then.
		if (getActivity() == null) {
			return;
		}

		hideProgress();

		if (adapter != null) {
			// One-shot observer: it unregisters itself on the first full data change, so each
			// non-empty setItems schedules the tips at most once.
			if (folders.size() > 0) adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
				@Override
				public void onChanged() {
					runDelayedTapTargets();
					adapter.unregisterAdapterDataObserver(this);
				}
			});

			adapter.setData(folders, hiddenFolders, otherProfessionalFolders);
			adapter.getFilter().filter("");
		} else {
			AnalyticsTracker.logException(new MilerioExecuteException("Function setItems(List<FolderModel> items) can't execute. Adapter == null"));
		}

		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}


	/**
	 * The delay gives the list time to lay out rows; addStudyTapTargets reads attached child
	 * views, and with none attached it marks both tips seen.
	 */
	private void runDelayedTapTargets() {
		new Handler().postDelayed(this::showTapTargets, 500);
	}

	private void showTapTargets() {
		if (getActivity() == null) return;
		UserSettings mUserSettings = MilerioApplication.getInstance().getUserSettings();

		// A sequence still showing is finished first, so two tours never overlap.
		if (tapTargetSequence != null) {
			tapTargetSequence.finish();
		}

		tapTargetSequence = new MaterialTapTargetSequence();

		// Counts every pending tip, including the two added later from the search listener, so
		// numbering spans the whole tour; with all four pending they read 1/4 to 4/4.
		int size = (mUserSettings.isTipEnabled("TapTargetMyCourseStudy") ? 0 : 1) +
				(mUserSettings.isTipEnabled("TapTargetMyCourseFabAdd") ? 0 : 1) +
				(mUserSettings.isTipEnabled("TapTargetMyCourseSearch") ? 0 : 1) +
				(mUserSettings.isTipEnabled("TapTargetMyCourseDetails") ? 0 : 1);

		int i = 1;

		if (!mUserSettings.isTipEnabled("TapTargetMyCourseFabAdd")) {
			tapTargetSequence.addPrompt(new MaterialTapTargetPrompt.Builder(getActivity())
					.setTarget(getActivity().findViewById(R.id.fabActionNewCourse))
					.setBackgroundColour(ContextCompat.getColor(getActivity(), R.color.tap_target_color))
					.setPrimaryText(getString(R.string.my_courses_tap_target_1))
					.setSecondaryText(formatProgress(i, size))
					.setPromptStateChangeListener((sequence, state) -> onFabAddTapTargetClick(mUserSettings, sequence, state))
					.setAutoDismiss(true)
					.setAutoFinish(true));
			i++;
		}
		// The study and details prompts are queued only from this prompt's listener, so they
		// follow the search tip in a new sequence.
		if (!mUserSettings.isTipEnabled("TapTargetMyCourseSearch")) {
			// the study targets shown after this one continue the numbering
			final int nextStep = i + 1;
			tapTargetSequence.addPrompt(new MaterialTapTargetPrompt.Builder(getActivity())
					.setTarget(getActivity().findViewById(2131361901))
					.setBackgroundColour(ContextCompat.getColor(getActivity(), R.color.tap_target_color))
					.setPromptStateChangeListener((sequence, state) -> onSearchTapTargetClick(mUserSettings, nextStep, size, sequence, state))
					.setPrimaryText(getString(R.string.my_courses_tap_target_4))
					.setSecondaryText(formatProgress(i, size))
					.setAutoDismiss(true)
					.setAutoFinish(true));
		}

		if (tapTargetSequence.size() > 0) {
			tapTargetSequence.show();
		}
	}

	private static void onFabAddTapTargetClick(UserSettings mUserSettings, MaterialTapTargetPrompt sequence, int state) {
		if (state == 6 || state == 4) {
			mUserSettings.markFlagTrue("TapTargetMyCourseFabAdd");
		}
	}

	/**
	 * Replaces the finished sequence with a new one that holds only the study and details prompts,
	 * numbered from i onward against the same size.
	 */
	private void onSearchTapTargetClick(UserSettings mUserSettings, int i, int size, MaterialTapTargetPrompt sequence, int state) {
		if (state == 6 || state == 4) {
			mUserSettings.markFlagTrue("TapTargetMyCourseSearch");
			tapTargetSequence = new MaterialTapTargetSequence();
			addStudyTapTargets(i, size, tapTargetSequence, mUserSettings);
			tapTargetSequence.show();
		}
	}

	@Override
	public void showSkuDetails(@SuppressWarnings("unused") SkuDetails t, com.android.billingclient.api.BillingClient billingClientResponse) {
		new ThemedDialogBuilder(getActivity())
				.setMessage(getString(R.string.akun_fail, getString(R.string.app_company_name)))
				.setNeutralButton(R.string.ok, MyCoursesListFragment::ignoreDialogClick)
				.create()
				.show();
	}

	/**
	 * Request code 4 is the one onFeedbackSent accepts.
	 */
	@Override public void onDislikeClicked()  	  { EditTextDialogFragment dialogFragment = RateView.getNegativeDialog(); dialogFragment.setTargetFragment(this, 4); dialogFragment.show(getFragmentManager(), EditTextDialogFragment.class.getSimpleName()); }
	@Override public void showCoursesToSelect(int count) { selectCoursesBanner.setCountOrHide(count); }
	@Override public void onFeedbackSent() 	  { hideProgress(); MessageUtils.showToastResource(getActivity(), R.string.feedback_sent, Toast.LENGTH_SHORT); adapter.setRateVisible(true); }
	@Override public void showFeedbackError() { hideProgress(); MessageUtils.showToastResource(getActivity(), R.string.learning_saved_error, Toast.LENGTH_SHORT); }
	@Override public void onRateAppClicked() { RateAppHelper.rateApp(getActivity()); }
	@Override public void showError(Exception e) { if (swipeRefreshLayout != null) { swipeRefreshLayout.setRefreshing(false); } if (getContext() != null) { MessageUtils.showActivityToast(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT); } }
	@Override public void showPinError(Exception e) { adapter.getFilter().filter(""); adapter.notifyDataSetChanged(); MessageUtils.showActivityToast(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT); }
	@Override public void onFolderPinned(FolderModel folderModel) { adapter.getFilter().filter(""); adapter.notifyDataSetChanged(); }
	@Override public void onFolderDeleted(int itemId) { adapter.removeRemovedId(itemId); }
	@Override public void refreshToolbar() { if (toolbar != null) { toolbar.setTitle(R.string.action_my_courses); ((MainActivity) getActivity()).setSupportActionBar(toolbar); getActivity().invalidateOptionsMenu(); } }
	@Override public void onSettings(FolderModel folderModel) { startActivity(new CourseSettingsActivity.IntentBuilder(folderModel, getActivity())); }
	@Override public void addFilter(FolderFilter folderFilter) { adapter.addSearchItem(folderFilter); }
	@Override public void removeFilter(FolderFilter folderFilter) { adapter.removeSearchItem(folderFilter); }
	@Override public void setSortOrder(int sortOrder) { adapter.setSortMode(sortOrder); }
	/**
	 * Scrolls the expanded header to the top of the list with no offset.
	 */
	@Override public void onExpandToggled(boolean isExpanded, int toolbarPosition) { if (isExpanded) ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(toolbarPosition, 0); }
	@Override public void onMotivationClosed() {}
	@Override public void refreshPromo() {}
	@Override public void onPinChanged(FolderModel folderModel, boolean isChecked) { ((MyCoursesListPresenter) getPresenter()).setFolderPinned(folderModel, isChecked); }
	@Override public void onCourseHidden(FolderModel folderModel) { ((MyCoursesListPresenter) getPresenter()).pinFolder(folderModel); }

	@Override
	public void onSearchQueryChanged(String query) {
		if (query.length() == 0) {
			adapter.removeSearchItem(new FolderFilter(1, ""));
		} else {
			adapter.addSearchItem(new FolderFilter(1, query.toLowerCase()));
		}
		adapter.getFilter().filter("");
		// Rebuilds the menu so the search icon reflects the filter state.
		getActivity().invalidateOptionsMenu();
	}

	@Override
	public void onMoreClicked() {
		String encodedUserId = MilerioApplication.getInstance().getUserSettings().getUserEmailOrName();
		String encodedUserIdUrl = "";

		// A null name leaves only the base URL; if encoding fails the raw value is appended.
		if (encodedUserId != null) {
			encodedUserIdUrl = encodedUserId;
			try {
				encodedUserIdUrl = URLEncoder.encode(encodedUserId, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		String leadMagnetUrl = FirebaseUtils.getInstance().getLeadMagnetUrl() + encodedUserIdUrl;
		startActivity(new CustomWebViewActivity.UrlIntent(getContext(), leadMagnetUrl));
	}

	/**
	 * Routing: an empty folder opens an add screen, a hidden folder is unpinned and removed, an
	 * unfinished folder opens study, a finished one opens new cards if any remain, and a finished
	 * trial with none left offers the full course. A finished non-trial folder with nothing
	 * remaining does nothing.
	 */
	@Override
	public void onItemSelected(FolderModel folderModel, @SuppressWarnings("UnusedParameters") View view, @SuppressWarnings("UnusedParameters") int position) {
		if (folderModel == null) return;

		if (folderModel.getAllCount() == 0) {
			if (folderModel.isMySets()) {
				startActivity(new AddFlashcardActivity.Builder(getContext()));
			} else {
				startActivity(new NewLessonActivity.IntentBuilder(folderModel, true, getActivity()));
			}
		} else if (folderModel.isHidden()) {
			deleteFolder(folderModel);
			adapter.removeItemById(folderModel.getId());
		} else {
			if (!folderModel.isDone()) {
				AnalyticsTracker.trackEventWithValue(
						AnalyticsTracker.EventCategory.MY_COURSES,
						AnalyticsTracker.EventAction.CLICK,
						"Study",
						"my_courses_click_study",
						null);

				// The launch source follows isNewDone, the same way as in onAudioClicked.
				if (folderModel.isNewDone()) {
					openLearning(QuizActivity.LaunchSource.REPEAT_FLASHCARDS, folderModel);
				} else {
					openLearning(QuizActivity.LaunchSource.REMAINING_TODAY, folderModel);
				}
			} else {
				if (folderModel.getRemaining() > 0) {
					openLearning(QuizActivity.LaunchSource.NEW_FLASHCARDS, folderModel);
				} else if (folderModel.isTrial()) {
					new ThemedDialogBuilder(getActivity())
							.setTitle(R.string.trial_completed)
							.setMessage(R.string.open_full_version)
							.setPositiveButton(R.string.buy, (d, w) -> openCourseDetailsDialog(folderModel, d, w))
							.setNegativeButton(R.string.cancel, null)
							.show();
				}
			}
		}
	}

	public void showErrorToast() {
		MessageUtils.showActivityToast(getActivity(), getString(R.string.course_setting_update_error), Toast.LENGTH_SHORT);
	}

	public void deleteFolder(FolderModel folderModel) {
		((MyCoursesListPresenter) getPresenter()).unpinFolder(folderModel);
	}

	private void openCourseDetailsDialog(FolderModel folderModel, DialogInterface d, int w) {
		startActivity(new ProfessionalCourseDetailActivity.IntentBuilder(getActivity(), folderModel.getCourseId()));
	}

	@Override
	public void onCourseDeleted(FolderModel folderModel) {
		final boolean[] wasUndone = {false};
		// The delete runs 2200 ms later on the background scheduler; undo disposes it, and the
		// one-element array is a flag the lambda can share, checked again by
		// deleteFolderIfNotUndone in case the task has already started.
		Disposable backgroundTask = Schedulers.io().scheduleDirect(() -> deleteFolderIfNotUndone(wasUndone, folderModel), 2200, TimeUnit.MILLISECONDS);

		Snackbar.make(recyclerView, R.string.course_setting_deleted, Snackbar.LENGTH_INDEFINITE)
				.setAction(MilerioApplication.getInstance().getString(R.string.course_undo), v -> onDeleteUndoClick(wasUndone, backgroundTask, folderModel, v))
				.setDuration(2000)
				.show();
	}

	public void showUndoSnackbar(FolderModel folderModel) {
		((Snackbar)Snackbar.make(recyclerView, R.string.My_Courses_action_delete_message, Snackbar.LENGTH_INDEFINITE)
				.setAction(MilerioApplication.getInstance().getString(R.string.action_undo), (v) -> restoreFolderOnClick(folderModel, v))
				.setDuration(2000)).show();
	}

	@Override
	public void onRateBannerClosed() {
		adapter.setRateVisible(false);
	}

	@Override
	public void onWidgetDeclined() {
	}

	@Override
	public void onCloseWidgetClicked() {
		MilerioApplication.getInstance().getUserSettings().setDismissedWidgetDialog(true);
		EventBus.getDefault().post(new WidgetEnabledEvent());
		adapter.setWidgetVisible(false);
	}


	public void removeFolderWithToast(FolderModel folderModel) {
		MessageUtils.showActivityToast(getActivity(), getString(R.string.My_Courses_action_delete_success), Toast.LENGTH_SHORT);
		adapter.removeItem(folderModel);
	}

	///////////// EVENTBUS
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FolderDeletedEvent folderDeletedEvent) {
		((MyCoursesListPresenter) getPresenter()).reload(true);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(BuyPremiumEvent buyPremiumEvent) {
	}

	@Subscribe
	public void onEvent(RateSubmittedEvent rateSubmittedEvent) {
		adapter.setRateVisible(false);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FolderCreatedEvent folderCreatedEvent) {
		((MyCoursesListPresenter) getPresenter()).reload(true);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CourseProgressChangedEvent courseProgressChangedEvent) {
		showCoursesToSelect(courseProgressChangedEvent.getCount());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FolderDeleteEvent folderDeleteEvent) {
		Runnable onSuccessDeleteHandler;
		if (folderDeleteEvent.isSuccess()) {
			onSuccessDeleteHandler = () -> onFolderDeleteEvent(folderDeleteEvent);
		} else {
			onSuccessDeleteHandler = this::showErrorToast;
		}
		((MyCoursesListPresenter) getPresenter()).reloadWithCallbacks(true, onSuccessDeleteHandler, () -> onFolderDeleteFailedEvent(folderDeleteEvent));
	}

	private void onFolderDeleteEvent(FolderDeleteEvent folderDeleteEvent) {
		showUndoSnackbar(folderDeleteEvent.getFolder());
	}

	/**
	 * If the reload fails, the row is removed locally with the delete toast.
	 */
	private void onFolderDeleteFailedEvent(FolderDeleteEvent folderDeleteEvent) {
		removeFolderWithToast(folderDeleteEvent.getFolder());
	}
	///////////////


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		if (getActivity() instanceof PageNavigator) {
			((PageNavigator) getActivity()).showPage(MainTab.COURSES.getMenuId());
		}

		updateFreeLessonBanner();
	}

	@Override
	public void showDrops(int filledDays, boolean todayDropCollected) {
		if (getActivity() != null) {
			adapter.setStreak(filledDays, todayDropCollected);
			setupLearningProgressLabel();
		}
	}

	@Override
	public void showAku(int akuCount, int akuChange) {
		if (getActivity() != null) {
			ContextCompat.getColor(MilerioApplication.getInstance(), 2131099885);
			ContextCompat.getColor(MilerioApplication.getInstance(), 2131100691);
			// Hidden when both values are zero or the remote flag is off.
			if (akuCount == 0 && akuChange == 0 || !FirebaseUtils.getInstance().getAkuEnabled()) {
				tvAku.setVisibility(View.GONE);
			} else {
				tvAku.setVisibility(View.VISIBLE);
				String text = String.format(Locale.getDefault(), MilerioApplication.getInstance().getString(2131952439), akuCount);
				if (akuChange != 0) {
					// Only positive changes get an explicit sign; negative ones carry their own,
					// e.g. 5 gives " +5" and -3 gives " -3". The whole text is then put in
					// parentheses.
					String sign = akuChange > 0 ? "+" : "";
					text = text + String.format(Locale.getDefault(), " %s%d", sign, akuChange);
				}
				tvAku.setText(String.format("(%s)", text));
			}
			setupLearningProgressLabel();
		}
	}


	public void updateFreeLessonBanner() {
		// The widget card needs no pending sync, no earlier dismissal and the remote flag; the
		// rate card needs no dismissal and its own flag.
		if (!AppPreferences.isSyncNeeded(getContext()) && !MilerioApplication.getInstance().getUserSettings().isDismissedWidgetDialog() && FirebaseUtils.getInstance().getWidgetCardEnabled()) {
			adapter.setWidgetVisible(true);
		}

		if (!MilerioApplication.getInstance().getUserSettings().isDismissedRateDialog() && FirebaseUtils.getInstance().getRateBannerEnabled()) {
			adapter.setRateVisible(true);
		}

		// Called again after every activity result; the child-count check keeps a single swipe
		// view in the banner.
		if (flBanner.getChildCount() == 0 && FirebaseUtils.getInstance().getLeadMagnetMode() == 2L) {
			flBanner.addView(new FreeLessonSwipeView(getContext(), this));
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		MyCoursesListPresenter presenter = getPresenter();
		presenter.refreshPremium();
		presenter.refreshProfile();

		UserSettings mUserSettings = MilerioApplication.getInstance().getUserSettings();
		Date lastDate = mUserSettings.getLastAppOpenDate();

		// Last opened yesterday: the streak goes on
		if (ViewUtils.isYesterday(lastDate)) {
			mUserSettings.incrementLastAppOpenCount();
			mUserSettings.setLastAppOpenDate(new Date());
			int openCount = mUserSettings.getLastAppOpenCount();

			// 7, 14 and 30 days in row
			switch (openCount) {
				case 7: {
					AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.OPEN,
							AnalyticsTracker.EventAction.SHOW,
							"7 days in row",
							"app_show_open_7days_in_row",
							null);
					break;
				}
				case 14: {
					AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.OPEN,
							AnalyticsTracker.EventAction.SHOW,
							"14 days in row",
							"app_show_open14days_in_row",
							null);
					break;
				}
				case 30: {
					AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.OPEN,
							AnalyticsTracker.EventAction.SHOW,
							"30 days in row",
							"app_show_open_30days_in_row",
							null);
					break;
				}
			}
		} else if (!ViewUtils.isToday(lastDate)) { // streak was broken
			// initialize
			mUserSettings.setLastAppOpenCount(1);
			mUserSettings.setLastAppOpenDate(new Date());
		} // otherwise - it was already opened today, nothing to do
	}

	@Override
	public void onRefresh() {
		((MyCoursesListPresenter) getPresenter()).reload(true);
		((MyCoursesListPresenter) getPresenter()).refreshDrops();
	}

	@Override
	public void onDestroyView() {
		// Scroll listeners are cleared while the view is still bound.
		if (recyclerView != null) {
			recyclerView.clearOnScrollListeners();
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

		hideProgress();
	}


	//region Lesson openLearning
	public void openLearning(QuizActivity.LaunchSource launchSource, FolderModel folderModel) {
		// customId is set only for a trial folder with a non-zero course id, e.g. a trial with
		// course id 12 passes 12 and any other folder passes null.
		adapter.setSelectedCourseId(folderModel.getCourseId());
		Integer customId = (folderModel.getCourseId() == 0 || !folderModel.isTrial()) ? null : folderModel.getCourseId();

		AnalyticsTracker.trackEventWithValue(
				AnalyticsTracker.EventCategory.MY_COURSES,
				AnalyticsTracker.EventAction.CLICK,
				"Learning",
				"my_courses_click_learning",
				null);

		// With a session started the quiz opens directly; otherwise the learning plan opens first.
		// Both use request code 2, handled in onActivityResult.
		if (AppPreferences.isSessionStarted()) {
			startActivityForResult(new QuizActivity.LaunchIntent(folderModel.getId(),
					folderModel.getNewFlashcards(),
					folderModel.getAllCount(),
					folderModel.getRemaining(),
					launchSource,
					customId, null,
					folderModel.getName(),
					getContext(),
					QuizActivity.class), 2);
		} else {
			startActivityForResult(new LearningPlanActivity.LearningPlanIntent(null,
					folderModel.getId(),
					launchSource,
					customId,
					null, folderModel.getName(),
					getContext(),
					LearningPlanActivity.class), 2);
		}
	}
	//endregion

	//region RECEIVE RESULTS

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 2 comes from openLearning; the widget question appears only when the result
		// carries the summary flag.
		if (data != null && requestCode == 2 && data.getBooleanExtra("SummaryShowedKey", false)) {
			showWidgetQuestionDialog();
		} else if (requestCode == 1236
				&& Build.VERSION.SDK_INT > Build.VERSION_CODES.P
				&& Settings.canDrawOverlays(getContext())) {

			AnalyticsTracker.trackEventWithText(
					AnalyticsTracker.EventCategory.WIDGET_QUIZ,
					AnalyticsTracker.EventAction.CLICK,
					"Enable permission",
					"learnbox_widget_enable_permission",
					String.format(Locale.getDefault(), "%d/%d", currentCount, totalCount)
			);
			// Each returning step advances the counter and re-enters the check chain, which opens
			// the next missing step or finishes.
			currentCount++;
			onEnableWidgetClicked();
		} else if (requestCode == 1239) {

			AnalyticsTracker.trackEventWithText(
					AnalyticsTracker.EventCategory.WIDGET_QUIZ,
					AnalyticsTracker.EventAction.CLICK,
					"Enable permission",
					"learnbox_widget_enable_permission",
					String.format(Locale.getDefault(), "%d/%d", currentCount, totalCount)
			);

			MilerioApplication.getInstance().getUserSettings().setMiuiPermissionsChecked(true);
			currentCount++;
			onEnableWidgetClicked();
		} else if (requestCode == 1240) {
			AnalyticsTracker.trackEventWithText(
					AnalyticsTracker.EventCategory.WIDGET_QUIZ,
					AnalyticsTracker.EventAction.CLICK,
					"Enable permission",
					"learnbox_widget_enable_permission",
					String.format(Locale.getDefault(), "%d/%d", currentCount, totalCount)
			);
			MilerioApplication.getInstance().getUserSettings().setMiuiAutostartChecked(true);
			currentCount++;
			onEnableWidgetClicked();
		} else if (requestCode == 1241) {
			AnalyticsTracker.trackEventWithText(
					AnalyticsTracker.EventCategory.WIDGET_QUIZ,
					AnalyticsTracker.EventAction.CLICK,
					"Enable permission",
					"learnbox_widget_enable_permission",
					"huawei"
			);
			MilerioApplication.getInstance().getUserSettings().setHuaweiBatterySaverChecked(true);
			onEnableWidgetClicked();
		}

		// Runs after every result, whichever request code it has.
		updateFreeLessonBanner();
	}


	@Override
	public void onYes(int requestCode) {
		// Code 0 comes from the upgrade dialog and code 1 from the widget question; each dialog
		// sets it as its target request code.
		switch (requestCode) {
			case 0: {
				showWidgetQuestionDialog();
				break;
			}
			case 1: {
				AppPreferences.getPrefs(MilerioApplication.getInstance()).edit().putBoolean(getString(R.string.prefs_db_sync_needed), true).apply();
				ReminderAlarms.startWidgetService(getContext());
			}
		}
	}

	@Override
	public void onNo(int requestCode) {
		switch (requestCode) {
			case 0: {
				startActivity(new WhatsNewActivity.WhatsNewIntent(getActivity()));
				break;
			}
			case 1: {
				AppPreferences.getPrefs(MilerioApplication.getInstance()).edit().putBoolean(getString(R.string.prefs_db_sync_needed), false).apply();
				break;
			}
			case 3: {
				AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.RATE_BANNER, AnalyticsTracker.EventAction.CLICK, "I cant", "rate_banner_click_i_cant", null);
				break;
			}
		}
	}

	//endregion

	@Override
	public void onNegativeChecked(int requestCode, boolean isChecked) {
		// An unchecked box stops future notification prompts; the positive path then opens this
		// app's system settings page.
		if (!isChecked){
			MilerioApplication.getInstance().getUserSettings().setShowNotificationPermissionDialog(false);
		}
	}

	@Override
	public void onPositiveChecked(int requestCode, boolean isChecked) {
		if (!isChecked){
			MilerioApplication.getInstance().getUserSettings().setShowNotificationPermissionDialog(false);
		}
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
		intent.setData(uri);
		startActivity(intent);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.my_courses_list_main_menu, menu);
		MenuItem moreItem = menu.findItem(R.id.miMore);
		// The more item is used only in lead magnet mode 1; mode 2 uses the banner view instead.
		moreItem.setVisible(FirebaseUtils.getInstance().getLeadMagnetMode() == 1L);
		// The search icon shows whether filters are active; onSearchQueryChanged invalidates the
		// menu so this runs again.
		if (adapter != null && adapter.hasSearchItems()) {
			menu.findItem(R.id.miSearch).setIcon(R.drawable.ic_search_not_empty_white_24dp);
		} else {
			menu.findItem(R.id.miSearch).setIcon(R.drawable.ic_search_white_24dp);
		}

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		if (id == R.id.miMore) {
			AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.LEAD_MAGNET, AnalyticsTracker.EventAction.CLICK, "Icon more", "lead_magnet_click_more_icon", null);
			onMoreClicked();
			return true;
		} else if (id == R.id.miSearch) {
			if (filterView.toggleFilterPanel()) {
				hideKeyboard();
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void setupLearningProgressLabel() {

	}

	@Override
	public void onPromoClicked() {
		if (FirebaseUtils.getInstance().getPremiumBannerOpenCheckout()) {
			startActivity(new PurchaseActivity.PurchaseIntent(null, null, false, AnalyticsTracker.EventCategory.PREMIUM, getContext()));
		} else {
			startActivity(new PremiumActivity.PremiumIntentBuilder(getContext()));
		}
	}

	@Override
	public void onStreakClicked() {
		startActivity(new LearningDropsActivity.IntentBuilder(getActivity()));
	}

	private void showWhatsNewDialog() {
		Fragment dialog = ConfirmationDialogFragment.newInstanceWithTitle(getString(R.string.your_account_has_been_upgraded, getString(R.string.app_name)), -1, R.string.ok, R.string.whats_new);
		// Request code 0: yes leads on to the widget question, no opens the what's new screen.
		dialog.setTargetFragment(this, 0);
		getFragmentManager().beginTransaction().add(dialog, "whats_new_dialog").commitAllowingStateLoss();
	}

	private boolean showWidgetQuestionDialog() {
		// Shown only before the first launch is marked done, below Android O and for the even
		// bucket; marking it done keeps it to one showing.
		if (!AppPreferences.isFirstLaunchDone(getActivity()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O
				&& UserSettings.isEvenBucket("widget")) {
			AnalyticsTracker.trackEventWithValue(
					AnalyticsTracker.EventCategory.WIDGET_DIALOG,
					AnalyticsTracker.EventAction.SHOW,
					"Showed widget question dialog",
					"widget_dialog_show_showed_widg_q_dial",
					null
			);
			Fragment dialog = ConfirmationDialogFragment.newInstance(-1, 2131951973, R.string.yes, R.string.no);
			// Request code 1 routes the answer to the sync flag cases in onYes and onNo.
			dialog.setTargetFragment(this, 1);
			getFragmentManager().beginTransaction().add(dialog, "whats_new_dialog").commitAllowingStateLoss();
			AppPreferences.markFirstLaunchDone(getActivity());
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onTextEntered(String feedbackMessage, int requestCode) {
		// Feedback from any other request code is ignored.
		if (requestCode == 4) {
			((MyCoursesListPresenter)getPresenter()).sendFeedback(feedbackMessage, "");
		}
	}
}
