/*
 * Connects ImportTextFragment to its inflated view. The constructor assigns the edit field and
 * sends import-button clicks to btnImportClick. unbind releases both, so the fragment holds no
 * views after teardown.
 */
package pl.milerio.view.importflashcards.importtext;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class ImportTextFragment_ViewBinding implements Unbinder {
  private ImportTextFragment target;

  private View btnImportView;

  @UiThread
  public ImportTextFragment_ViewBinding(final ImportTextFragment target, View source) {
    this.target = target;

    target.etImportText = Utils.findRequiredViewAsType(source, R.id.etImportText, "field 'etImportText'", AppCompatEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnImport, "method 'btnImportClick'");
    btnImportView = view;
    // The debouncing listener means a burst of rapid taps triggers btnImportClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnImportClick();
      }
    });
  }

  @Override
  public void unbind() {
    ImportTextFragment target = this.target;
    // Clearing target at the start makes a second unbind call fail with this exception instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etImportText = null;

    btnImportView.setOnClickListener(null);
    btnImportView = null;
  }
}
