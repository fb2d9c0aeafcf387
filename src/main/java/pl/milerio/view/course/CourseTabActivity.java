/*
 * Hosts a single CourseTabFragment for one course passed in through the intent. When the activity
 * is recreated, the course comes from saved state and the fragment the fragment manager restored
 * is looked up; only the first launch creates a fragment. IntentBuilder is how callers put the
 * course and the optional auto-start flag into the intent.
 */
package pl.milerio.view.course;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import org.parceler.Parcels;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.R;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.utils.ViewUtils;

public class CourseTabActivity extends BaseActivity {

  private static final String PARAM_COURSE = "PARAM_COURSE";
  private static final String PARAM_AUTO_START_LEARNING = "PARAM_AUTO_START_LEARNING";

  private CourseTabFragment tabFragment;
  private FolderModel course;

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Saving the course lets initViews rebuild it after recreation without going back to the
    // intent.
    outState.putParcelable(PARAM_COURSE, Parcels.wrap(course));
    super.onSaveInstanceState(outState);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.single_fragment;
  }

  @Override
  public String getScreenName() {
    // Reads the intent rather than the course field, so the name reflects the course the activity
    // was launched with; it returns an empty string when that unwraps to null.
    final FolderModel course = Parcels.unwrap(getIntent().getExtras().getParcelable(PARAM_COURSE));
    return course != null
        ? getClass().getSimpleName() + "(folderId = " + course.getId() + " folderName=" + course.getName() + ")"
        : "";
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    ViewUtils.setTransparentStatusBar(this, false, true);
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    setTitle(R.string.course_catalog);

    if (savedInstanceState == null) {
      course = Parcels.unwrap(getIntent().getExtras().getParcelable(PARAM_COURSE));
    } else {
      course = Parcels.unwrap(savedInstanceState.getParcelable(PARAM_COURSE));
    }

    // The auto-start flag comes from the intent on first launch only and defaults to false.
    if (savedInstanceState == null) {
      tabFragment = CourseTabFragment.newInstance(course, getIntent().getBooleanExtra(PARAM_AUTO_START_LEARNING, false));
      getSupportFragmentManager().beginTransaction().replace(R.id.container, tabFragment).commit();
    } else {
      // The fragment manager has already put the fragment back into the container, so it is
      // fetched rather than created, and it keeps its own saved state.
      tabFragment = (CourseTabFragment) getSupportFragmentManager().findFragmentById(R.id.container);
    }
  }

  public static class IntentBuilder extends ClassIntent {

    /**
     * Without the flag, initViews falls back to false for auto-start.
     */
    public IntentBuilder(Context context, FolderModel folder) {
      super(context, CourseTabActivity.class);
      putExtra(PARAM_COURSE, Parcels.wrap(folder));
    }

    public IntentBuilder(Context context, FolderModel folder, boolean autoStartLearning) {
      super(context, CourseTabActivity.class);
      putExtra(PARAM_COURSE, Parcels.wrap(folder));
      putExtra(PARAM_AUTO_START_LEARNING, autoStartLearning);
    }
  }
}
