/*
 * View binding for EditFlashcardFragment. After the base class binds the shared form views, the
 * constructor assigns the toolbar, and unbind clears it before delegating to the base.
 */
package pl.milerio.view.flashcards.edit;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import pl.milerio.R;
import pl.milerio.view.flashcards.BaseFlashcardFragment_ViewBinding;

public class EditFlashcardFragment_ViewBinding extends BaseFlashcardFragment_ViewBinding {
    private EditFlashcardFragment target;

    @UiThread
    public EditFlashcardFragment_ViewBinding(EditFlashcardFragment target, View source) {
        super(target, source);

        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        EditFlashcardFragment target = this.target;
        // A second unbind throws rather than clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;

        super.unbind();
    }
}
