/*
 * Lists courses grouped under language headers and lets the user tick courses. bindCourse fills a
 * course row and wires its checkbox so that ticking or unticking calls updateSelection, which
 * keeps selectedCourses in step. Clicking the surrounding layout forwards to the checkbox. The
 * fragment reads the selection through getSelectedCourses.
 */
package pl.milerio.view.course.professional.selectcourses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.view.course.base.BaseProfessionalCoursesAdapter;

public class SelectCoursesAdapter extends BaseProfessionalCoursesAdapter {
    /**
     * Courses the user has ticked, in tick order. Membership tests use CourseModel.equals, and the
     * list persists across rebinds, so recycled rows show the right state.
     */
    private List<CourseModel> selectedCourses = new ArrayList<>();

    public SelectCoursesAdapter(Context context) {
        super(context);
    }

    // View type 0 is a course row, 1 is a language header
    @Override
    protected void onBindItem(BaseViewHolder holder, int position) {
        // This method leaves positions of any other view type unbound.
        if(getItemViewType(position) == 0) {
            bindCourse(holder, position);
        } else if (getItemViewType(position) == 1) {
            bindHeader(holder, position);
        }
    }

    private void bindCourse(BaseViewHolder holder, int position) {
        CourseModel course = getCourseItem(position).getCourse();
        CourseViewHolder courseViewHolder = (CourseViewHolder) holder;

        courseViewHolder.tvName.setText(course.getName());
        Picasso.get().load(course.getImage()).into(courseViewHolder.ivThumb);
        courseViewHolder.ivThumb.setColorFilter(ContextCompat.getColor(holder.getItemView().getContext(), R.color.places_bg));
        courseViewHolder.tvFlashcardsCount.setText(MilerioApplication.getInstance().getResources().getQuantityString(R.plurals.app_plurals_flashcards2, course.getFlashcardsCount(), course.getFlashcardsCount()));
        // Unregister listener to prevent updateSelection from being called when checked state is changed programmatically.
        courseViewHolder.cbCurseSelect.setOnCheckedChangeListener(null);
        // The checked state comes from selectedCourses rather than from the recycled view, so a
        // row reused for another course does not keep the old tick.
        courseViewHolder.cbCurseSelect.setChecked(selectedCourses.contains(course));
        courseViewHolder.rlCheckBox.setOnClickListener((view -> clickCheckBox(courseViewHolder, view)));
        // A fresh listener captures this row's course; reusing an earlier one would update the
        // course the holder showed before.
        courseViewHolder.cbCurseSelect.setOnCheckedChangeListener((buttonView, isChecked) -> updateSelection(course, buttonView, isChecked));
    }

    private static void clickCheckBox(CourseViewHolder courseViewHolder, View view) {
        // performClick toggles the checkbox, which fires its change listener and so
        // updateSelection, as if the box itself were tapped.
        courseViewHolder.cbCurseSelect.performClick();
    }

    private void updateSelection(CourseModel course, CompoundButton buttonView, boolean isChecked) {
        if(!isChecked) {
            selectedCourses.remove(course);
        } else if(!selectedCourses.contains(course))   {
            selectedCourses.add(course);
        }
    }

    public List<CourseModel> getSelectedCourses() {
        // Returns the live list, so later ticks change what a caller already holds.
        return selectedCourses;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1) {
            // Rows are inflated with attachToRoot false because the RecyclerView attaches them
            // itself.
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_select_more_item, parent, false));
        } else if(viewType == 0) {
            return new CourseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_select_course_item, parent, false));
        } else {
            return new PlainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plain_spinner, parent, false));
        }
    }

    public class CourseViewHolder extends BaseViewHolder {
        @BindView(R.id.ivThumb)
        ImageView ivThumb;

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvFlashcardsCount)
        TextView tvFlashcardsCount;

        @BindView(R.id.cbCourseSelect)
        CheckBox cbCurseSelect;

        @BindView(R.id.rlCheckBox)
        RelativeLayout rlCheckBox;

        public CourseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
