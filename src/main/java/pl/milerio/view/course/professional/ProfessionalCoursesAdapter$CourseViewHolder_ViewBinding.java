/*
 * Assigns the eight views of one course row to the matching CourseViewHolder fields by looking up
 * their ids in the row's view, and sets them back to null on unbind. The holder's fields are
 * package-private, so this class in the same package can write them directly. unbind drops its
 * reference to the holder first, so it can run only once; a second call throws.
 */
package pl.milerio.view.course.professional;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.milerio.R;

public class ProfessionalCoursesAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder only until unbind, which also serves as the marker that bindings are still
   * live.
   */
  private ProfessionalCoursesAdapter.CourseViewHolder target;

  @UiThread
  public ProfessionalCoursesAdapter$CourseViewHolder_ViewBinding(
      ProfessionalCoursesAdapter.CourseViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the given
    // type, naming the field in the message.
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'ivThumb'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvFlashcardsCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvFlashcardsCount'", TextView.class);
    target.ivNativeLang = Utils.findRequiredViewAsType(source, R.id.iv_flag_native_lang, "field 'ivNativeLang'", ImageView.class);
    target.ivLearnLang = Utils.findRequiredViewAsType(source, R.id.iv_flag_learn_lang, "field 'ivLearnLang'", ImageView.class);
    target.rlCourseLangs = Utils.findRequiredViewAsType(source, R.id.rl_lang_flags, "field 'rlCourseLangs'", RelativeLayout.class);
    target.tvLevelRange = Utils.findRequiredViewAsType(source, R.id.tv_level_range, "field 'tvLevelRange'", TextView.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfessionalCoursesAdapter.CourseViewHolder target = this.target;
    // Any second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the row's views be freed even if the holder itself stays referenced.
    target.ivThumb = null;
    target.tvName = null;
    target.tvFlashcardsCount = null;
    target.ivNativeLang = null;
    target.ivLearnLang = null;
    target.rlCourseLangs = null;
    target.tvLevelRange = null;
    target.tvBadge = null;
  }
}
