/*
 * Shows lessons as search rows in a RecyclerView. onCreateViewHolder inflates the row layout, and
 * onBindItem casts the item at a position to LessonModel and passes it to the holder. The holder
 * fills in name, flashcard count, rating, author, language flags and cover image, and sets its
 * click handlers on every bind. Taps reach LessonActionListener with the lesson at the holder's
 * current position. authorClickable decides both the author text color and whether author taps
 * open user details.
 */
package pl.milerio.view.search.lessonsearch;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.utils.LanguagesAssistant;

public class LessonsSearchAdapter extends BaseRecyclerAdapter {

    /**
     * Receives row, author and add-to-folder taps; it is set once at construction.
     */
    private final LessonActionListener listener;
    /**
     * Read on every bind and on every author tap.
     */
    private boolean authorClickable;

    public LessonsSearchAdapter(final Context context, final LessonActionListener listener, final boolean authorClickable) {
        super(context);
        this.listener = listener;
        this.authorClickable = authorClickable;
    }

    @Override
    protected void onBindItem(final BaseViewHolder baseVH, final int i) {
        // The cast holds because onCreateViewHolder creates only LessonViewHolder.
        bindLessonViewHolder((LessonViewHolder) baseVH, i);
    }

    protected void bindLessonViewHolder(final LessonViewHolder lessonVH, final int i) {
        lessonVH.bind((LessonModel) getItem(i));
    }

    @Override
    public LessonViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        // Inflates with attachToRoot false so that the RecyclerView, not the inflater, adds the
        // row to its parent.
        return new LessonViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_lesson_search, viewGroup, false));
    }

    public interface LessonActionListener {
        void onLessonClick(final LessonModel lessonModel);

        void onAddToFolder(final LessonModel lessonModel);

        void openUserDetails(final int authorId);
    }

    public class LessonViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_image)
        ImageView ivImage;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_flashcards_count)
        TextView tvFlashcardsCount;

        @BindView(R.id.tv_average_rate)
        TextView tvAverageRate;

        @BindView(R.id.tv_lesson_author)
        TextView tvLessonAuthor;

        @BindView(R.id.iv_question_lang)
        ImageView ivQuestionLang;

        @BindView(R.id.iv_answer_lang)
        ImageView ivAnswerLang;

        @BindView(R.id.btn_add_to_folder)
        public AppCompatButton btnAddToFolder;

        LessonViewHolder(final View layout) {
            super(layout);
        }

        private void onItemClick(final View view) {
            // Looks up the lesson by adapter position at click time, so a recycled row reports the
            // item it currently shows.
            listener.onLessonClick((LessonModel) getItem(getAdapterPosition()));
        }

        private void onAuthorClick(final LessonModel lessonModel, final View view) {
            // Author taps do nothing when the adapter was built with authorClickable false;
            // lessonModel comes from the bind that set this listener.
            if (authorClickable) {
                listener.openUserDetails(lessonModel.getAuthor().getId());
            }
        }

        @OnClick(R.id.btn_add_to_folder)
        public void btnAddToFolder() {
            listener.onAddToFolder((LessonModel) getItem(this.getAdapterPosition()));
        }

        void bind(final LessonModel lessonModel) {
            final LanguagesAssistant languagesAssistant = MilerioApplication.getInstance().getLanguagesAssistant();
            // Loads the cover image asynchronously into the view and then tints it with a fixed
            // color filter.
            Picasso.get().load(lessonModel.getImage()).into(ivImage);
            ivImage.setColorFilter(ContextCompat.getColor(getItemView().getContext(), R.color.lesson_search_bg));
            tvName.setText(lessonModel.getShortName());
            tvFlashcardsCount.setText(String.valueOf(lessonModel.getFlashcardsCount()));

            if (lessonModel.getAverageRate() != null) {
                tvAverageRate.setVisibility(View.VISIBLE);
                // Formats the rating to one decimal over a fixed maximum: for example, 4.25
                // becomes 4.3/5. The default locale decides the decimal separator.
                tvAverageRate.setText(String.format("%1$.1f/%2$d", lessonModel.getAverageRate(), 5));
            } else {
                // INVISIBLE rather than GONE keeps the view's space, so the row layout stays the
                // same whether or not a rating exists.
                tvAverageRate.setVisibility(View.INVISIBLE);
            }
            if (lessonModel.getAuthor() != null) {
                tvLessonAuthor.setVisibility(View.VISIBLE);
                tvLessonAuthor.setText(lessonModel.getAuthor().getName());
            } else {
                tvLessonAuthor.setVisibility(View.INVISIBLE);
            }
            // One color serves both the author text and the tint of its icon.
            final int authorColor = LessonsSearchAdapter.this.getContext().getResources().getColor(authorClickable ? R.color.colorPrimaryDark : R.color.lesson_search_author);
            tvLessonAuthor.setTextColor(authorColor);
            final Drawable drawable = LessonsSearchAdapter.this.getContext().getDrawable(R.drawable.ic_lesson);

            // getDrawable can return null; in that case the author icon is left unchanged.
            if (drawable != null) {
                drawable.setTintList(ColorStateList.valueOf(authorColor));
                tvLessonAuthor.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            // The add-to-folder button is shown only when isAccess is true.
            btnAddToFolder.setVisibility(lessonModel.isAccess() ? View.VISIBLE : View.GONE);

            // Flags are looked up by language code; if a code has no match, that image view is
            // left unchanged.
            final ImageSizesModel imgQuestion = languagesAssistant.findLanguageByCode(lessonModel.getqLang());
            final ImageSizesModel imgAnswer = languagesAssistant.findLanguageByCode(lessonModel.getaLang());

            if (imgQuestion != null) {
                Picasso.get().load(imgQuestion.getCircleImage64()).noFade().into(ivQuestionLang);
            }
            if (imgAnswer != null) {
                Picasso.get().load(imgAnswer.getCircleImage64()).noFade().into(ivAnswerLang);
            }

            // Listeners are set again on every bind, so the author listener captures the lesson
            // now shown in this row.
            itemView.setOnClickListener(this::onItemClick);
            tvLessonAuthor.setOnClickListener(v -> onAuthorClick(lessonModel, v));
        }
    }
}
