/*
 * Fills a UserSearchAdapter.ViewHolder's name text view and round photo view from an inflated row
 * by id, throwing if either view is missing. unbind sets both fields back to null and clears the
 * target, so a second call throws IllegalStateException.
 */
package pl.milerio.view.search.usersearch;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.milerio.R;

public class UserSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserSearchAdapter.ViewHolder target;

  @UiThread
  public UserSearchAdapter$ViewHolder_ViewBinding(UserSearchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.civUserPhoto = Utils.findRequiredViewAsType(source, R.id.civUserPhoto, "field 'civUserPhoto'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    UserSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUsername = null;
    target.civUserPhoto = null;
  }
}
