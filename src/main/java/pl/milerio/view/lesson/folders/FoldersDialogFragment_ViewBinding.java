/*
 * Binds the folder dialog's progress bar and folder list into the fragment's fields, looked up by
 * id in the given view, and nulls them again in unbind. Both views are required, so a layout
 * without either one fails at construction.
 */
package pl.milerio.view.lesson.folders;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FoldersDialogFragment_ViewBinding implements Unbinder {
   private FoldersDialogFragment target;

   @UiThread
   public FoldersDialogFragment_ViewBinding(FoldersDialogFragment target, View source) {
      this.target = target;
      target.pbLoading = (ProgressBar)Utils.findRequiredViewAsType(source, 2131362814, "field 'pbLoading'", ProgressBar.class);
      target.rvFolders = (RecyclerView)Utils.findRequiredViewAsType(source, 2131362902, "field 'rvFolders'", RecyclerView.class);
   }

   @Override
   public void unbind() {
      FoldersDialogFragment target = this.target;
      // A second unbind finds target already null and throws, so the bindings can be cleared only
      // once.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.pbLoading = null;
         target.rvFolders = null;
      }
   }
}
