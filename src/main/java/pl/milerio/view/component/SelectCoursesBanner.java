/*
 * Shows a banner with a plural count of courses and opens SelectCoursesActivity from its button.
 * The layout is inflated into this transparent RelativeLayout and bound in the constructor.
 * Callers then set the count with setCountOrHide, which hides the inner row for zero.
 */
package pl.milerio.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.milerio.R;
import pl.milerio.view.course.professional.selectcourses.SelectCoursesActivity;

public class SelectCoursesBanner extends RelativeLayout {
    @BindView(R.id.ll_select_courses)
    LinearLayout llSelectCourses;
    @BindView(R.id.tv_course_to_select_count)
    TextView tvCourseToSelectCount;

    public SelectCoursesBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_select_courses_banner, this, true);
        ButterKnife.bind(this, view);

        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
    }

    @OnClick(R.id.btn_select_courses)
    public void onSelectCourseClick() {
        // SelectCoursesIntentBuilder is passed directly to startActivity, so it serves as the
        // Intent, started from the view's own context.
        getContext().startActivity(new SelectCoursesActivity.SelectCoursesIntentBuilder(getContext()));
    }

    /**
     * Only the inner row is hidden; the banner view itself keeps its place. For count 3,
     * getQuantityString picks the plural form for 3 and also inserts 3 into the text.
     */
    public void setCountOrHide(int count) {
        if (count == 0) {
            llSelectCourses.setVisibility(GONE);
        } else {
            llSelectCourses.setVisibility(VISIBLE);
            tvCourseToSelectCount.setText(getResources().getQuantityString(R.plurals.choose_course_to_study_count, count, count));
        }
    }
}
