/*
 * Hosts EditFlashcardFragment. The flashcard travels as a Parceler-wrapped extra set by
 * EditFlashcardIntentBuilder, and it is unwrapped and handed to the fragment only on first
 * creation.
 */
package pl.milerio.view.flashcards.edit;

import org.parceler.Parcels;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.R;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.utils.ViewUtils;

public class EditFlashcardActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_flashcard;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ViewUtils.setTransparentStatusBar(this, false, true);
        setTitle(R.string.label_edit_flashcard);
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            FlashcardModel flashcard = Parcels.unwrap(getIntent().<Parcelable>getParcelableExtra(EditFlashcardIntentBuilder.PARAM_FLASHCARD));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, EditFlashcardFragment.newInstance(flashcard), "EDIT_FLASHCARD_FRAGMENT")
                    .commit();
        }
    }

    /**
     * Intent for opening this activity with a given flashcard. It uses the same extra key that
     * initViews reads back.
     */
    public static class EditFlashcardIntentBuilder extends ClassIntent {
        private static final String PARAM_FLASHCARD = "FLASHCARD";

        public EditFlashcardIntentBuilder(FlashcardModel flashcard, Context context) {
            super(context, EditFlashcardActivity.class);
            putExtra(PARAM_FLASHCARD, Parcels.wrap(FlashcardModel.class, flashcard));
        }
    }
}
