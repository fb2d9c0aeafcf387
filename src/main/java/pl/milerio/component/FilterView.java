/*
 * Combines a search field, two filter chips and a sort spinner into a filter panel that slides in
 * and out, and reports every user change to a FilterCallback. initView inflates the layout, binds
 * the views, starts the panel hidden and wires the listeners. After each sort change or chip
 * toggle the search is run again with the text the search field holds, so the host applies filters
 * and sort order through its search handler. toggleFilterPanel animates the panel's bottom margin
 * between zero and the negative panel dimension.
 */
package pl.milerio.component;

import folders.FolderFilter;
import folders.HtmlFolderAdapter;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.chip.Chip;

import java.util.Arrays;
import java.util.List;

import pl.milerio.R;

public class FilterView extends LinearLayout {

    @BindView(R.id.ll_filter)
    RelativeLayout rlFilter;
    @BindView(R.id.et_search)
    SearchView etSearch;
    @BindView(R.id.chip_own_courses)
    Chip chipOwnCourses;
    @BindView(R.id.chip_purchased)
    Chip chipPurchased;
    @BindView(R.id.spinner_sort)
    Spinner spinnerSort;

    /**
     * Must be supplied through setCallback before the user types, toggles a chip or picks a sort
     * item, because every listener set in initView calls it directly.
     */
    FilterCallback callback;

    /**
     * The layout is inflated and bound inside the constructor, so the bound view fields are usable
     * as soon as the object exists.
     */
    public FilterView(Context context, @Nullable AttributeSet attr) {
        super(context, attr);
        initView();
    }

    public interface FilterCallback {
        void onSearchQueryChanged(String query);
        void setSortOrder(int sortValue);
        void removeFilter(FolderFilter folderFilter);
        void addFilter(FolderFilter folderFilter);
    }

    /**
     * Reads the panel's current bottom margin to decide the direction: zero means the panel is
     * fully shown, so it animates from 0 to minus the dimension, and any other value animates back
     * to 0. For example, with a 120px dimension a shown panel moves from 0 to -120 over 300 ms
     * with an accelerate-then-decelerate curve.
     */
    public boolean toggleFilterPanel() {
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.filter_panel_margin);
        int fromMargin;
        int toMargin;
        boolean isVisible;
        if (((LinearLayout.LayoutParams)rlFilter.getLayoutParams()).bottomMargin == 0) {
            fromMargin = 0;
            toMargin = bottomMargin * -1;
            isVisible = false;
        } else {
            fromMargin = bottomMargin * -1;
            toMargin = 0;
            isVisible = true;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(fromMargin,toMargin).setDuration(300);
        animator.addUpdateListener(FilterView.this::updateFilterMargin);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
        // Returns true when the panel started at margin 0 and is now animating to the negative
        // margin, and false when it is animating back to 0.
        return  !isVisible;
    }

    /**
     * Runs on each animation frame and writes the animated integer straight into the panel's
     * existing layout params.
     */
    private void updateFilterMargin(ValueAnimator valueAnimator) {
        Integer value = (Integer) valueAnimator.getAnimatedValue();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlFilter.getLayoutParams();
        layoutParams.bottomMargin = value;
        // The params object is changed in place, so a layout pass has to be requested for the new
        // margin to show.
        rlFilter.requestLayout();
    }

    public void initView() {
        inflate(getContext(), R.layout.component_filter_view, this);
        ButterKnife.bind(this);
        // The panel starts pushed out by the full negative margin, which is the non-zero state
        // toggleFilterPanel treats as hidden.
        int fromMargin = getResources().getDimensionPixelSize(R.dimen.filter_panel_margin);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlFilter.getLayoutParams();
        layoutParams.bottomMargin = fromMargin * -1;
        rlFilter.setLayoutParams(layoutParams);
        etSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to SearchView, because every text change
                // is already forwarded below.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                callback.onSearchQueryChanged(s);
                return true;
            }
        });
        chipOwnCourses.setOnCheckedChangeListener(FilterView.this::onOwnCoursesToggled);
        chipPurchased.setOnCheckedChangeListener(FilterView.this::onPurchasedToggled);

        // The order of these captions fixes the positions used in onItemSelected: date gives sort
        // value 4, score 1, date created 2 and words 3.
        List<String> sortByCaptions = Arrays.asList(getResources().getString(R.string.SORT_BY_DATE), getResources().getString(R.string.SORT_BY_SCORE), getResources().getString(R.string.SORT_BY_DATE_CREATED), getResources().getString(R.string.SORT_BY_WORDS));
        ArrayAdapter<String> adapter = new HtmlFolderAdapter(getContext(), R.layout.spinner_item, sortByCaptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSort.setAdapter(adapter);
        // The initial selection is made before the listener is attached, so this call does not go
        // through onItemSelected.
        spinnerSort.setSelection(0, false);
        spinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Maps the spinner position to the sort order value
                if (position == 0)
                    callback.setSortOrder(4);
                else if (position == 1)
                    callback.setSortOrder(1);
                else if (position == 2)
                    callback.setSortOrder(2);
                else
                    callback.setSortOrder(3);
                // After a sort change the search is re-run with the text etSearch currently holds.
                callback.onSearchQueryChanged(etSearch.getQuery().toString());
                spinnerSort.requestLayout();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Adds or removes a filter built with the same arguments depending on the chip's new state,
     * then reruns the current query so the result reflects the change.
     */
    private void onOwnCoursesToggled(CompoundButton button, boolean checked) {
        if (checked)
            callback.addFilter(new FolderFilter(2, null));
        else
            callback.removeFilter(new FolderFilter(2, null));
        callback.onSearchQueryChanged(etSearch.getQuery().toString());
        chipOwnCourses.requestLayout();
    }

    /**
     * Follows the same add-or-remove-then-requery path as onOwnCoursesToggled, with a different
     * FolderFilter argument.
     */
    private void onPurchasedToggled(CompoundButton button, boolean checked) {
        if (checked)
            callback.addFilter(new FolderFilter(3, null));
        else
            callback.removeFilter(new FolderFilter(3, null));
        callback.onSearchQueryChanged(etSearch.getQuery().toString());
        chipPurchased.requestLayout();
    }

    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }
}
