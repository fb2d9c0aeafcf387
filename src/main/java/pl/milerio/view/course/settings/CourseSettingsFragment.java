/*
 * Preference screen for one folder's new-flashcard count and new-flashcard order, acting as the
 * view for CourseSettingsPresenter. Clicking a preference asks the presenter to open the number
 * picker or the order popup. The picker result and the menu choice go back to the presenter, which
 * updates the folder and calls the show methods here. The folder comes from the fragment arguments
 * on first creation and from the saved state afterwards, where the presenter's current copy is
 * written.
 */
package pl.milerio.view.course.settings;

import org.parceler.Parcels;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import butterknife.BindString;
import butterknife.ButterKnife;

import dialogs.NumberPickerDialogFragment;

import pl.milerio.R;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.utils.MessageUtils;

public class CourseSettingsFragment extends PreferenceFragmentCompat implements CourseSettingsView, NumberPickerDialogFragment.NumberListener, PopupMenu.OnMenuItemClickListener {

    private CourseSettingsPresenter presenter;

    /**
     * Preference keys, filled from string resources by ButterKnife.bind in onCreateView; every
     * findPreference call needs them set first.
     */
    @BindString(R.string.pref_count_new_flashcard)
    String prefCountNewFlashcards;

    @BindString(R.string.pref_choose_new_flashcards)
    String prefChooseFlashcardsRandomly;

    /**
     * Called by PreferenceFragmentCompat during creation, before the view callbacks, so the
     * presenter exists when onViewCreated and the click listeners use it.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_course);
        FolderModel folder;
        // After recreation the saved state is used because it holds the presenter's folder with
        // any changes made on screen; the arguments keep the folder as first passed in.
        if (savedInstanceState == null) {
            folder = Parcels.unwrap(getArguments().<Parcelable>getParcelable("PARAM_COURSE"));
        } else {
            folder = Parcels.unwrap(savedInstanceState.<Parcelable>getParcelable("PARAM_COURSE"));
        }
        this.presenter = new CourseSettingsPresenter(folder, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Menu choices map to indexed order (false) or random order (true); any other item is
        // reported as unhandled.
        switch (item.getItemId()) {
            case R.id.item_show_in_indexed_order:
                presenter.setRandomOrder(false);
                return true;

            case R.id.item_show_in_random_order:
                presenter.setRandomOrder(true);
                return true;
        }

        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the presenter's folder, including local changes, under the same key used for the
        // arguments.
        outState.putParcelable("PARAM_COURSE", Parcels.wrap(FolderModel.class, presenter.getFolder()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are bound here, after ButterKnife has filled the keys, and before the
        // presenter shows the initial values.
        bindCountPreference();
        bindRandomPreference();

        presenter.onViewCreated(savedInstanceState);
    }

    @Override
    public void showRandomOrder(boolean random) {
        findPreference(prefChooseFlashcardsRandomly).setTitle(
                random ? R.string.item_show_in_random_order : R.string.item_show_in_indexed_order
        );
    }

    @Override
    public void showOrderMenu() {
        Preference preference = findPreference(prefChooseFlashcardsRandomly);
        // The popup is anchored to the list row whose index equals the preference's order value.
        View view = getListView().getChildAt(preference.getOrder());
        PopupMenu popup = new PopupMenu(getContext(), view);
        popup.setOnMenuItemClickListener(this);

        popup.inflate(R.menu.popup_new_flashcards);
        popup.show();
    }

    @Override
    public void showUpdateError() {
        MessageUtils.showToastResource(getActivity(), R.string.error_occurred, Toast.LENGTH_SHORT);
    }

    @Override
    public void showNewFlashcardCount(int count) {
        findPreference(prefCountNewFlashcards).setSummary(String.valueOf(count));
    }

    @Override
    public void showNewFlashcardPicker(int count) {
        // The picker opens at the current count with a range of 1 to 100. This fragment is set as
        // its target and receives the choice through onNumberSelected.
        NumberPickerDialogFragment fragment = NumberPickerDialogFragment.newInstance(R.string.title_new_flashcard_count, count, 1, 100);
        fragment.setTargetFragment(this, 0);
        fragment.show(getFragmentManager(), "DIALOG_NUMBER_PICKER");
    }

    @Override
    public void onNumberSelected(int number) {
        presenter.setNewFlashcardCount(number);
    }

    private void bindCountPreference() {
        findPreference(prefCountNewFlashcards).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                presenter.openNewFlashcardPicker();
                return true;
            }
        });
    }

    private void bindRandomPreference() {
        findPreference(prefChooseFlashcardsRandomly).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                presenter.openOrderMenu();
                return true;
            }
        });
    }

    /**
     * Wraps the folder with Parceler under the key that onCreatePreferences reads.
     */
    public static Fragment newInstance(FolderModel folder) {
        Bundle args = new Bundle(1);
        args.putParcelable("PARAM_COURSE", Parcels.wrap(FolderModel.class, folder));

        Fragment fragment = new CourseSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
