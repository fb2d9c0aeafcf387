/*
 * Wires the install button and the hide button of the install-app banner row to the holder's two
 * click methods. The row gets no view fields, only listeners. The views are kept in fields so that
 * unbind can detach those listeners later. A second unbind throws IllegalStateException.
 */
package pl.milerio.view.course.base;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaseProfessionalCoursesAdapter$InstallVocappViewHolder_ViewBinding implements Unbinder {
   private BaseProfessionalCoursesAdapter.InstallVocappViewHolder target;
   private View installVocappView;
   private View hideView;

   @UiThread
   public BaseProfessionalCoursesAdapter$InstallVocappViewHolder_ViewBinding(final BaseProfessionalCoursesAdapter.InstallVocappViewHolder target, View source) {
      this.target = target;
      View view = Utils.findRequiredView(source, 2131362006, "method 'onTvInstallVocappClicked'");
      this.installVocappView = view;
      // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
      // double tap runs the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onTvInstallVocappClicked();
         }
      });
      view = Utils.findRequiredView(source, 2131362005, "method 'onBtHideClicked'");
      this.hideView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onBtHideClicked();
         }
      });
   }

   @Override
   public void unbind() {
      if (this.target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         // Each listener is removed before its view reference is dropped, so a view that outlives
         // the holder no longer calls into it.
         this.installVocappView.setOnClickListener(null);
         this.installVocappView = null;
         this.hideView.setOnClickListener(null);
         this.hideView = null;
      }
   }
}
