/*
 * Binds TutorialDialogFragment's views and click handlers. The constructor looks up each required
 * view by id in the source view, stores the typed views in the fragment's fields, and attaches
 * debouncing click listeners that forward to ivSpeakerOnClick or btCloseOnClick. The clickable
 * views are kept in fields only so that unbind can detach their listeners. unbind then nulls the
 * fragment's fields and can run only once.
 */
package pl.milerio.view.flashcards.quiz.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class TutorialDialogFragment_ViewBinding implements Unbinder {
  private TutorialDialogFragment target;

  private View ivSpeakerView;

  private View btCloseView;

  private View btCloseLegacyView;

  @UiThread
  public TutorialDialogFragment_ViewBinding(final TutorialDialogFragment target, View source) {
    this.target = target;

    View view;
    target.ivDialogImage = Utils.findRequiredViewAsType(source, R.id.ivDialogImage, "field 'ivDialogImage'", ImageView.class);
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tvDialogTitle, "field 'tvDialogTitle'", TextView.class);
    target.tvDialogDesc = Utils.findRequiredViewAsType(source, R.id.tvDialogDesc, "field 'tvDialogDesc'", TextView.class);
    target.groupBubble = Utils.findRequiredViewAsType(source, R.id.groupBubble, "field 'groupBubble'", Group.class);
    target.clBase = Utils.findRequiredViewAsType(source, R.id.clBase, "field 'clBase'", ConstraintLayout.class);
    // findRequiredView throws when the id is absent, and the quoted method name is used in that
    // message.
    view = Utils.findRequiredView(source, R.id.ivSpeaker, "method 'ivSpeakerOnClick'");
    ivSpeakerView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeated clicks, so one tap runs the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivSpeakerOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btClose, "method 'btCloseOnClick'");
    btCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btCloseOnClick();
      }
    });
    // The legacy close button goes to the same handler as the main close button.
    view = Utils.findRequiredView(source, R.id.btCloseLegacy, "method 'btCloseOnClick'");
    btCloseLegacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btCloseOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    TutorialDialogFragment target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDialogImage = null;
    target.tvDialogTitle = null;
    target.tvDialogDesc = null;
    target.groupBubble = null;
    target.clBase = null;

    // Removing each listener releases the anonymous listener, which holds a reference to the
    // fragment, before the view field is cleared.
    ivSpeakerView.setOnClickListener(null);
    ivSpeakerView = null;
    btCloseView.setOnClickListener(null);
    btCloseView = null;
    btCloseLegacyView.setOnClickListener(null);
    btCloseLegacyView = null;
  }
}
