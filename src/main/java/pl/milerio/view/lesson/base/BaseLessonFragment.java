/*
 * Shared screen logic for lesson forms with a title field, a folder spinner and a public/private
 * switch; the presenter P owns the selected folder and all requests. The presenter drives the view
 * through LessonView methods such as showCourses, selectFolder and showLoading. User actions flow
 * the other way: spinner picks go to selectFolder, the first spinner entry opens a name dialog
 * whose text reaches createFolder, and taps on the switch row go to checkPremiumForPrivate. Edits
 * to the title also trigger a one-time blink of the menu action view.
 */
package pl.milerio.view.lesson.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import app.ui.BaseActivity;

import dialogs.PremiumPromptDialogFragment;

import java.util.ArrayList;
import java.util.List;

import lessons.LessonView;

import app.ui.BaseFragment;

import pl.milerio.R;
import pl.milerio.component.NDSpinner;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.dialogs.EditTextDialogFragment;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.MessageUtils;
import pl.milerio.view.lesson.create.newl.AddLessonCoursesAdapter;

import mvp.BaseView;

/**
 * Subclasses supply a layout with the bound ids and may set menuItem; P must extend
 * BaseLessonPresenter so the folder and premium calls below resolve.
 */
public abstract class BaseLessonFragment<P extends BaseLessonPresenter> extends BaseFragment<P> implements BaseView,
        EditTextDialogFragment.TextEntryListener, AdapterView.OnItemSelectedListener, LessonView {

    @BindView(R.id.etLessonTitle)
    protected AppCompatEditText etLessonTitle;

    @BindView(R.id.spinnerCourses)
    protected NDSpinner spinnerCourses;

    /**
     * Rebuilt on every showCourses call; selectFolder and onItemSelected read it, so showCourses
     * must have run before them.
     */
    protected AddLessonCoursesAdapter coursesAdapter;

    /**
     * Checked means public, so the privacy getter and setter below invert it.
     */
    @BindView(R.id.sLessonPublic)
    SwitchCompat sLessonPublic;

    /**
     * Never assigned in this class; while it is null, the blink and the action view click wiring
     * are skipped.
     */
    protected MenuItem menuItem;
    /**
     * Set once the blink has run and never reset, so the blink plays at most once per fragment
     * instance.
     */
    private boolean animated = false;

    // Blinks the menu action view once, on the first text change at the start of an empty title
    private void blinkActionView(int start, int before, int count) {
        // A null menuItem returns without setting animated, so the blink can still run once the
        // item exists.
        if (menuItem == null || animated) return;
        if (start == 0 && before == 0 && count >= 0) {
            animated = true;
            final View actionView = menuItem.getActionView();
            // Fades to 20 percent opacity over 300 ms, and the listener then starts the 300 ms
            // fade back to full, about 600 ms in all.
            AlphaAnimation fadeOutAnim = new AlphaAnimation(1.0f, 0.2f);
            fadeOutAnim.setDuration(300);
            final AlphaAnimation fadeInAnim = new AlphaAnimation(0.2f, 1.0f);
            fadeInAnim.setDuration(300);

            fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    actionView.startAnimation(fadeInAnim);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            actionView.startAnimation(fadeOutAnim);
        }
    }

    private void onActionViewClicked(View v) {
        // Sends a click on the custom action view to the same handler as a normal tap on the menu
        // item.
        onOptionsItemSelected(menuItem);
    }

    @Override
    public void showPrivateLessonRestriction() {
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.PREMIUM_RESTRICTION,
                AnalyticsTracker.EventAction.SHOW,
                "Private lesson",
                "no_premium_show_private_lesson",
                null);
        MessageUtils.showSnackbar(sLessonPublic, R.string.premiumRequired);
    }

    @Override
    public void showAddFolderDialog() {
        EditTextDialogFragment dialogFragment = EditTextDialogFragment.newInstance(R.string
                .addNewFolderMessage, R.string.addNewFolderHint, R.string.baseui_cancel);
        // Targeting this fragment lets the dialog report back through onTextEntered; the request
        // code 0 is not read there.
        dialogFragment.setTargetFragment(BaseLessonFragment.this, 0);
        dialogFragment.show(getFragmentManager(), "NEW_FOLDER_NAME_DIALOG");
        AnalyticsTracker.trackScreenView("Add Folder");
    }

    @Override
    public void onTextEntered(String text, int requestCode) {
        // Both folder dialogs end here whatever their request code, so every entered name becomes
        // a create request.
        getPresenter().createFolder(text);
    }

    protected void setLessonTitle(String lessonTitle) {
        etLessonTitle.setText(lessonTitle);
    }

    @Override
    public void clearLessonTitle() {
        etLessonTitle.setText("");
    }

    protected boolean validateTitle() {
        // An empty title shows a toast and returns false; a title made only of spaces passes,
        // since only emptiness is checked.
        if (TextUtils.isEmpty(getLessonTitle())) {
            MessageUtils.showToastAsync(getActivity(), getString(R.string.textErrorFieldRequired), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    @Override
    public String getLessonTitle() {
        return etLessonTitle.getText().toString();
    }

    @Override
    public boolean isPrivate() {
        // Example: the switch turned on, meaning public, gives false.
        return !sLessonPublic.isChecked();
    }

    @Override
    public void setPrivate(boolean isPrivate) {
        sLessonPublic.setChecked(!isPrivate);
    }

    @Override
    public void showCourses(List userCourses) {
        // The list is copied into a new ArrayList before it goes to the adapter, so later changes
        // to userCourses do not reach the spinner.
        coursesAdapter = new AddLessonCoursesAdapter(getActivity(), R.layout.spinner_view_item,
                new ArrayList<>(userCourses));
        spinnerCourses.setAdapter(coursesAdapter);
        // With nothing selected and more than two entries, entry 1 is preselected because entry 0
        // is the add-folder action; three entries pick index 1, while two pick none. The false
        // flag keeps the presenter from pushing the choice back to the view.
        if (getPresenter().getSelectedFolder() == null && userCourses.size() > 2) {
            spinnerCourses.setSelection(1, false);
            getPresenter().selectFolder((FolderModel) coursesAdapter.getItem(1), false);
        }
        // The listener is attached after the preselection, so on a first call that preselection
        // does not reach onItemSelected.
        spinnerCourses.setOnItemSelectedListener(this);
    }

    @Override
    public void selectFolder(FolderModel folder) {
        // Matches by id, so a FolderModel built from a new id, as after folder creation, still
        // finds its adapter entry; null entries are skipped.
        for (int i = 0; i < coursesAdapter.getItems().size(); i++) {
            if (coursesAdapter.getItems().get(i) != null && folder != null && folder.getId() ==
                    ((FolderModel) coursesAdapter.getItems().get(i)).getId()) {
                spinnerCourses.setSelection(i, false);
                return;
            }
        }
        // When nothing matches, including when folder is null, the spinner falls back to entry 0.
        resetSpinnerSelection();
    }

    public void resetSpinnerSelection() {
        // The listener is removed around the reset because position 0 in onItemSelected would
        // otherwise open the new folder dialog.
        spinnerCourses.setOnItemSelectedListener(null);
        spinnerCourses.setSelection(0, false);
        spinnerCourses.setOnItemSelectedListener(this);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Needed so the host calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (menuItem != null) {
            menuItem.getActionView().setOnClickListener(v -> onActionViewClicked(v));
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        FragmentActivity activity = getActivity();
        // Until the host activity reports user interaction, every selection is ignored.
        if (activity != null && !((BaseActivity) activity).hasUserInteracted()) {
            return;
        }

        // The first spinner entry opens the new folder dialog instead of selecting a folder
        if (position == 0) {
            // The tag holds the last real folder position, so the spinner goes back there instead
            // of staying on the add entry; with no tag it stays on 0.
            if (spinnerCourses.getTag() != null) {
                spinnerCourses.setSelection((int) spinnerCourses.getTag());
            }
            EditTextDialogFragment dialog = EditTextDialogFragment.newInstance(R.string.addNewFolderMessage,
                    R.string.addNewFolderHint, R.string.baseui_cancel);
            dialog.setTargetFragment(BaseLessonFragment.this, 1234);
            dialog.show(getFragmentManager(), "NEW_FOLDER_NAME_DIALOG");
        } else {
            // Recorded so a later pick of entry 0 can restore this position.
            spinnerCourses.setTag(spinnerCourses.getSelectedItemPosition());
            // false because the spinner already shows this folder.
            getPresenter().selectFolder((FolderModel) coursesAdapter.getItem(position), false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void setPublicEnabled(boolean enabled) {
        sLessonPublic.setEnabled(enabled);
        sLessonPublic.setClickable(enabled);
    }

    @OnTextChanged(R.id.etLessonTitle)
    public void etLessonTitleTextChanged(CharSequence s, int start, int before, int count) {
        blinkActionView(start, before, count);
    }

    @OnClick(R.id.llLessonPublic)
    public void onLessonPublicClicked() {
        // The argument equals isPrivate(); the presenter acts only when it is false and the user
        // has no valid premium.
        getPresenter().checkPremiumForPrivate(!sLessonPublic.isChecked());
    }

    @Override
    public void showNoPremiumDialog(String errorMessage) {
        // The presenter passes the server's response text as errorMessage.
        PremiumPromptDialogFragment.newInstance(errorMessage)
                .show(getFragmentManager(), "NO_PREMIUM_DIALOG");
    }

    @Override
    public void showError(Exception error) {
        // The exception is turned into a default message for the current context and shown as a
        // short toast.
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(error, getContext()),
                Toast.LENGTH_SHORT);
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void onFolderAdded(FolderModel folder) {
        // true makes the presenter also move the spinner to the new folder.
        getPresenter().selectFolder(folder, true);
    }

    /**
     * Hides the progress dialog of BaseFragment; subclasses that show more than that add to it.
     */
    @Override
    public void hideLoading() {
        super.hideProgress();
    }

    @Override
    public void showLoading(boolean loading) {
        if (loading) {
            // false goes through hideLoading, so subclass overrides of it also run.
            showProgress(R.string.loading);
        } else {
            hideLoading();
        }
    }
}
