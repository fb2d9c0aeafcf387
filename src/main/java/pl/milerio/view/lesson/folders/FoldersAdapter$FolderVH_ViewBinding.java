/*
 * Binds the folder row's radio button into a FolderVH holder when created and clears that
 * reference again through the Unbinder contract.
 */
package pl.milerio.view.lesson.folders;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FoldersAdapter$FolderVH_ViewBinding implements Unbinder {
   private FoldersAdapter.FolderVH target;

   @UiThread
   public FoldersAdapter$FolderVH_ViewBinding(FoldersAdapter.FolderVH target, View source) {
      this.target = target;
      target.rbFolder = (RadioButton)Utils.findRequiredViewAsType(source, 2131362846, "field 'rbFolder'", RadioButton.class);
   }

   @Override
   public void unbind() {
      FoldersAdapter.FolderVH target = this.target;
      // A second unbind finds target already null and throws, so each binding can be released only
      // once.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.rbFolder = null;
      }
   }
}
