/*
 * Binds the user details fragment's seven view fields to views found by ID, and clears them in
 * unbind(). Each lookup is required, so a missing ID or a view of the wrong type throws while the
 * binding is created. unbind() may run only once.
 */
package pl.milerio.view.user.details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.chip.ChipGroup;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.Utils;

import pl.milerio.R;

public class UserDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in; null once unbind() has run.
     */
    private UserDetailsFragment target;

    @UiThread
    public UserDetailsFragment_ViewBinding(UserDetailsFragment target, View source) {
        this.target = target;

        // The quoted field name appears only in the exception message if this view is missing or
        // has another type.
        target.cgIntrests = Utils.findRequiredViewAsType(source, R.id.chip_group_user_intrests, "field 'cgIntrests'", ChipGroup.class);
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_user_details_username, "field 'tvUsername'", TextView.class);
        target.tvUserFrom = Utils.findRequiredViewAsType(source, R.id.tv_user_details_user_from, "field 'tvUserFrom'", TextView.class);
        target.tvCreatedLessonsCount = Utils.findRequiredViewAsType(source, R.id.tv_user_details_created_lessons_count, "field 'tvCreatedLessonsCount'", TextView.class);
        target.tvDrops = Utils.findRequiredViewAsType(source, R.id.tv_user_details_drops, "field 'tvDrops'", TextView.class);
        target.tvIntestLabel = Utils.findRequiredViewAsType(source, R.id.tv_user_details_interests, "field 'tvIntestLabel'", TextView.class);
        target.civUserPhoto = Utils.findRequiredViewAsType(source, R.id.civ_user_photo, "field 'civUserPhoto'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        UserDetailsFragment target = this.target;
        // A repeated unbind() throws rather than nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so this binding no longer holds the fragment.
        this.target = null;

        target.cgIntrests = null;
        target.tvUsername = null;
        target.tvUserFrom = null;
        target.tvCreatedLessonsCount = null;
        target.tvDrops = null;
        target.tvIntestLabel = null;
        target.civUserPhoto = null;

    }
}
