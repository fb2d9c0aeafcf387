/*
 * Connects FlashcardsListFragment to its layout for ButterKnife. The constructor looks up each
 * view by id in the inflated layout, assigns it to the fragment's package-private fields and wires
 * the add button to onAddFlashcardClicked. unbind reverses all of this.
 */
package pl.milerio.view.flashcards.list;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class FlashcardsListFragment_ViewBinding implements Unbinder {
  private FlashcardsListFragment target;

  private View addFlashcardView;

  @UiThread
  public FlashcardsListFragment_ViewBinding(final FlashcardsListFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from the layout or the view has the wrong
    // type. The quoted name appears in that error.
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.rvFlashcards = Utils.findRequiredViewAsType(source, R.id.rvFlashcards, "field 'rvFlashcards'", RecyclerView.class);
    target.tvFlashcardEmpty = Utils.findRequiredViewAsType(source, R.id.tvFlashcardEmpty, "field 'tvFlashcardEmpty'", TextView.class);
    target.vFlashcardsContent = Utils.findRequiredView(source, R.id.vFlashcardsContent, "field 'vFlashcardsContent'");
    target.flSuggestedFlashcards = Utils.findRequiredViewAsType(source, R.id.flSuggestedFlashcards, "field 'flSuggestedFlashcards'", FrameLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", SearchView.class);
    target.cvSearch = Utils.findRequiredViewAsType(source, R.id.cvSearch, "field 'cvSearch'", CardView.class);
    view = Utils.findRequiredView(source, R.id.addFlashcardButton, "method 'onAddFlashcardClicked'");
    addFlashcardView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first is handled,
    // so one tap opens the add screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddFlashcardClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FlashcardsListFragment target = this.target;
    // A second unbind call fails here, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoading = null;
    target.rvFlashcards = null;
    target.tvFlashcardEmpty = null;
    target.vFlashcardsContent = null;
    target.flSuggestedFlashcards = null;
    target.etSearch = null;
    target.cvSearch = null;

    // Removing the listener stops the button from keeping a reference to the fragment through the
    // anonymous class.
    addFlashcardView.setOnClickListener(null);
    addFlashcardView = null;
  }
}
