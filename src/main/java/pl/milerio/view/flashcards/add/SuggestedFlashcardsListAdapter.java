/*
 * Recycler adapter for the suggested flashcards shown under the add form. onCreateViewHolder
 * inflates a row and hands it the listener given to the constructor. onBindItem casts the item at
 * a position to FlashcardModel, and the holder fills in the image, the question and the first
 * answer. The holder keeps the bound flashcard, so a tap on the row's image button passes that
 * exact model to FlashcardSuggestionListener.onSuggestionSelected.
 */
package pl.milerio.view.flashcards.add;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

import pl.milerio.R;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.PageModel;

class SuggestedFlashcardsListAdapter extends BaseRecyclerAdapter {

    /**
     * Passed to every holder that is created; may be null, which the holder checks before calling
     * it.
     */
    private FlashcardSuggestionListener listener;

    //========================================================
    // Constructors
    //========================================================

    SuggestedFlashcardsListAdapter(Context context, FlashcardSuggestionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, int i) {
        // The base adapter stores items untyped, so every item must be a FlashcardModel or this
        // cast fails.
        bindFlashcard((FlashcardViewHolder) holder, i);
    }

    protected void bindFlashcard(FlashcardViewHolder holder, int i) {
        holder.bind((FlashcardModel) getItem(i));
    }

    @Override
    public FlashcardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses one layout; the view type argument is ignored.
        View view = inflate(R.layout.item_flashcard_account_suggestion, viewGroup);
        FlashcardViewHolder holder = new FlashcardViewHolder(listener, view);
        return holder;
    }

    //========================================================
    // Interface implementation
    //========================================================

    interface FlashcardSuggestionListener {
        /**
         * Receives the full model of the tapped suggestion.
         */
        void onSuggestionSelected(FlashcardModel flashcard);
    }

    //========================================================
    // View Holder
    //========================================================

    static class FlashcardViewHolder extends BaseViewHolder {

        //========================================================
        // View elements
        //========================================================

        @BindView(R.id.ivFlashcardImage)
        ImageView ivFlashcardImage;
        @BindView(R.id.tvFlashcardQuestion)
        TextView tvFlashcardQuestion;
        @BindView(R.id.tvFlashcardAnswer)
        TextView tvFlashcardAnswer;


        //========================================================
        // Interface implementation
        //========================================================

        private FlashcardSuggestionListener listener;

        //========================================================
        // Others
        //========================================================

        private FlashcardModel flashcard;

        //========================================================
        // Constructors
        //========================================================

        FlashcardViewHolder(FlashcardSuggestionListener listener, View itemView) {
            super(itemView);
            this.listener = listener;
        }

        //========================================================
        // Basic class logic
        //========================================================

        void bind(FlashcardModel flashcard) {
            // The model is stored for the click handler, so a tap reports the item most recently
            // bound to this recycled row.
            this.flashcard = flashcard;
            PageModel question = flashcard.getQuestion();
            String imageUrl = question.getImage();

            Context context = getItemView().getContext();

            // With no image, any pending Picasso load is cancelled and the image is cleared, so a
            // load started for an earlier item on this recycled row cannot appear here.
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.get().load(imageUrl).into(ivFlashcardImage);
            } else {
                Picasso.get().cancelRequest(ivFlashcardImage);
                ivFlashcardImage.setImageResource(0);
            }

            // The filter is applied on every bind, whether or not there is an image.
            ivFlashcardImage.setColorFilter(ContextCompat.getColor(context, R.color.color_image_filter));

            tvFlashcardQuestion.setText(question.getText());
            // Needs at least one answer; only the first one is shown.
            PageModel answer = flashcard.getAnswers().get(0);
            tvFlashcardAnswer.setText(answer.getText());
        }

        //========================================================
        // View action listeners
        //========================================================

        @OnClick(R.id.btnFlashcardImage)
        void onFlashcardImageClicked() {
            // A tap does nothing when there is no listener.
            if (listener != null) {
                listener.onSuggestionSelected(flashcard);
            }
        }
    }
}
