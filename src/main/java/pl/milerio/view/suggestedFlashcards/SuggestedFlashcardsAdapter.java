/*
 * Shows suggested flashcards as cards with the question image or a fallback icon, the question
 * text and the first answer. A card click hands the flashcard and its position to the listener. It
 * also sets a shared loading flag and rebinds every row, so all rows turn into shimmer
 * placeholders. Further clicks are ignored until the caller resets the flag with setLoading(false)
 * and notifies the adapter. Every bind entry point ends in populate(), which also logs an
 * analytics show event.
 */
package pl.milerio.view.suggestedFlashcards;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.squareup.picasso.Picasso;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

import pl.milerio.R;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.PageModel;
import pl.milerio.utils.AnalyticsTracker;

import suggestions.SuggestedFlashcardsListener;

public class SuggestedFlashcardsAdapter extends BaseRecyclerAdapter {
    /**
     * Receives card clicks; in the fragment this forwards them to the presenter.
     */
    private final SuggestedFlashcardsListener listener;
    /**
     * One flag for the whole list. A click sets it to true; only setLoading() clears it.
     */
    private boolean loading;

    public SuggestedFlashcardsAdapter(Context context, SuggestedFlashcardsListener listener) {
        super(context);
        this.listener = listener;
    }

    // Only the first click is handled until loading is reset
    private void onItemClick(int position, View view) {
        if (!loading) {
            loading = true;
            // The position is the one captured when the row was last bound, not read from the
            // holder at click time.
            listener.onFlashcardClick((FlashcardModel) getItem(position), position);
            // Rebinding every row lets populate() see loading == true and swap each card for its
            // shimmer.
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder() only creates FlashcardVH holders.
        populate((FlashcardVH) holder, position);
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        bindHolder((FlashcardVH) holder, position);
    }

    protected void populate(FlashcardVH holder, final int position) {
        FlashcardModel item = (FlashcardModel) getItem(position);
        PageModel pageQuestion = item.getQuestion();
        String questionImage = pageQuestion.getImage();
        Context context = holder.getItemView().getContext();
        // TextUtils.isEmpty treats both null and "" as having no image.
        if (!TextUtils.isEmpty(questionImage)) {
            Picasso.get()
                    .load(questionImage)
                    .into(holder.ivFlashcardImage);
        } else {
            // A recycled holder may still have a pending Picasso load from its previous item;
            // cancelling it keeps that image from replacing the fallback icon.
            Picasso.get().cancelRequest(holder.ivFlashcardImage);
            holder.ivFlashcardImage.setImageResource(R.drawable.ic_flashcard_sound);
        }
        // Set in both branches, so the tint applies to loaded pictures as well as to the fallback
        // icon.
        holder.ivFlashcardImage.setColorFilter(ContextCompat.getColor(context, R.color.guac_color));
        holder.tvFlashcardQuestion.setText(pageQuestion.getText());

        // Only the first answer is shown, and the cast is needed because the list is untyped. An
        // item with no answers throws IndexOutOfBoundsException here.
        PageModel pageAnswer = (PageModel) item.getAnswers().get(0);
        holder.tvFlashcardAnswer.setText(pageAnswer.getText());
        // The lambda keeps this bind's position; rebinding replaces the listener with one holding
        // the new position.
        holder.cardView.setOnClickListener(v -> onItemClick(position, v));

        // While loading, the content layout is GONE and the shimmer is visible in its place.
        // Otherwise the shimmer is hidden and the content shown.
        if (loading) {
            holder.shimmerFrameLayout.startShimmer();
            holder.llFlashcard.setVisibility(View.GONE);
            holder.shimmerFrameLayout.setVisibility(View.VISIBLE);
        } else {
            holder.shimmerFrameLayout.setVisibility(View.GONE);
            holder.llFlashcard.setVisibility(View.VISIBLE);
        }

        // Runs on every bind, including scroll recycling and the full rebinds after a click, so it
        // counts binds rather than distinct flashcards.
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARDS_LIST, AnalyticsTracker.EventAction.SHOW, "Show suggested", "flashcards_list_show_show_suggested", null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FlashcardVH) holder, position);
    }

    public void bindHolder(FlashcardVH holder, final int position) {
        // Stores the bound position as the row view's tag.
        holder.itemView.setTag(position);
        populate(holder, position);
    }

    @Override
    public FlashcardVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FlashcardVH(inflate(R.layout.item_auto_suggested_flashcard, parent));
    }

    /**
     * Only stores the flag. The caller must notify the adapter for rows to change, as the
     * fragment's onLoadingFinished() does.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Inner (non-static) holder whose fields are filled by the generated FlashcardVH view binding.
     */
    public class FlashcardVH extends BaseViewHolder {

        @BindView(R.id.sfl_flashcard_loading_shimmer)
        ShimmerFrameLayout shimmerFrameLayout;
        @BindView(R.id.iv_flashcard_image)
        ImageView ivFlashcardImage;
        @BindView(R.id.tv_flashcard_question)
        TextView tvFlashcardQuestion;
        @BindView(R.id.tv_flashcard_answer)
        TextView tvFlashcardAnswer;
        @BindView(R.id.cv_flashcard_base)
        CardView cardView;
        @BindView(R.id.ll_flashcard)
        LinearLayout llFlashcard;


        FlashcardVH(View itemView) {
            super(itemView);
        }

    }
}
