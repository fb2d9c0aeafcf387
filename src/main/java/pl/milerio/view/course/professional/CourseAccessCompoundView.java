/*
 * A RelativeLayout that inflates its own layout and sets the label and visibility of one access
 * button, and of the row that holds it, from a course's access state. The constructor inflates and
 * binds the views, so btGetAccess and llButtons are ready before any update call.
 * updateAccessState takes one of three branches, checked in order: a restricted course without
 * subscription, a course in a folder, or any other course. Once enablePreviewMode has set its
 * flag, each later update still ends with the button row hidden.
 */
package pl.milerio.view.course.professional;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.utils.UserSettings;

public class CourseAccessCompoundView extends RelativeLayout {

    /**
     * Formats as day, month and four-digit year separated by dots; each view holds its own
     * instance.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

    @BindView(R.id.bt_get_access)
    Button btGetAccess;
    @BindView(R.id.linear_layout_buttons)
    LinearLayout llButtons;

    /**
     * Set only by enablePreviewMode and read at the end of updateAccessState, so preview mode
     * outlasts every later update.
     */
    private boolean previewMode;

    public CourseAccessCompoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before anything touches btGetAccess or llButtons, because ButterKnife.bind
        // inside it is what assigns them.
        inflateLayout(context);
    }

    /**
     * Reached from updateAccessState only for restricted courses that have prices. A course with
     * access and a valid-to date shows the buy label unless it is forever, which hides the button.
     * Otherwise a logged-in user whose premium still has courses to select sees the start-course
     * label. In every other case no text is set, so the button keeps the label it had before.
     */
    private void updateAccessButton(CourseModel course) {
        if (course.isAccess() && course.getValidTo() != null) {
            if (!course.isForever()) {
                btGetAccess.setText(R.string.BUY);
            } else {
                btGetAccess.setVisibility(GONE);
            }
        } else {
            UserSettings userSettings = MilerioApplication.getInstance().getUserSettings();
            // The null check on getUserPremium comes before getCoursesToSelect is called. The
            // count must be above zero, so a premium with 0 courses left changes nothing.
            if (userSettings.isLoggedIn() && userSettings.getUserPremium() != null && userSettings.getUserPremium().getCoursesToSelect() > 0 ) {
                btGetAccess.setText(getContext().getString(R.string.pro_access_button_start_course));
            }
        }
    }

    private void showFolderAccess() {

    }

    private void resetFolderAccess() {

    }

    private void hideAccessButton() {
        btGetAccess.setVisibility(GONE);
    }

    public void onAccessChanged() {

    }

    public void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the layout's children directly to this view. bind must follow,
        // because it finds the two ids among those children.
        inflater.inflate(R.layout.course_access_compound, this, true);
        ButterKnife.bind(this);
    }

    /**
     * course must be non-null; folder may be null. premiums is read only when the course is
     * restricted, so it must be non-null in that case. The restricted check wins over the folder
     * check. llButtons is shown on every path but preview mode, even when the button is hidden.
     */
    public void updateAccessState(CourseModel course, FolderModel folder, PremiumsModel premiums) {
        // Visibility is reset first because an earlier call may have hidden the button, and
        // without this it would stay hidden for the new course.
        btGetAccess.setVisibility(VISIBLE);
        // Because of short-circuit evaluation, premiums is only dereferenced when the course is
        // restricted.
        if (course.isRestricted() && !premiums.hasSubscription() && !course.isForever()) {
            if (course.hasPrices()) {
                updateAccessButton(course);
            } else {
                hideAccessButton();
            }
        } else if (course.isInFolder()) {
            // With no folder model no label is set here, so the button keeps its previous text.
            if (folder == null) {
                resetFolderAccess();
            } else {
                if (folder.isHidden()) {
                    btGetAccess.setText(R.string.OPEN);
                } else {
                    btGetAccess.setText(R.string.UNSUBSCRIBE);
                    showFolderAccess();
                }
            }
        } else {
            btGetAccess.setText(R.string.ADD);
        }
        // The row is made visible first and hidden right after in preview mode, so preview mode
        // overrides every branch above.
        llButtons.setVisibility(VISIBLE);
        if (previewMode) {
            llButtons.setVisibility(GONE);
        }
    }

    /**
     * A course opened only to preview it offers no access buttons.
     */
    public void enablePreviewMode() {
        // Besides hiding the row now, the flag makes every later updateAccessState call hide it
        // again.
        previewMode = true;
        llButtons.setVisibility(GONE);
    }
}
