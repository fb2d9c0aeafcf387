/*
 * Looks up the report dialog's four layout views by id and stores them in the fragment's fields;
 * unbind later sets those fields back to null. A missing view or a view of the wrong type makes
 * the lookup throw.
 */
package pl.milerio.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.Utils;

import pl.milerio.R;

public class ReportErrorDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ReportErrorDialogFragment target;

  @UiThread
  public ReportErrorDialogFragment_ViewBinding(ReportErrorDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source view or the view has a
    // different class; the quoted text names the field in that error.
    target.llErrorContent = Utils.findRequiredViewAsType(source, R.id.ll_error_content, "field 'llErrorContent'", LinearLayout.class);
    target.tilErrorDescription = Utils.findRequiredViewAsType(source, R.id.til_error_description, "field 'tilErrorDescription'", TextInputLayout.class);
    target.etErrorDescription = Utils.findRequiredViewAsType(source, R.id.et_error_description, "field 'etErrorDescription'", AppCompatEditText.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ReportErrorDialogFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llErrorContent = null;
    target.tilErrorDescription = null;
    target.etErrorDescription = null;
    target.pbProgress = null;
  }
}
