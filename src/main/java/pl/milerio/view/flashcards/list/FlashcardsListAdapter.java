/*
 * Shows a list of flashcards that can be dragged to reorder, swiped open to reveal row actions,
 * filtered by text and marked with a status. The adapter keeps two lists: the displayed list from
 * the base class, which is edited in place, and an unfiltered copy set through setItems, which the
 * filter searches. Each row holder captures the action listener when it is created. The holder
 * writes back into the adapter's shared state: the ids of swiped-open rows and the one-shot fade
 * flag. Drag, drop and dismiss events go to the presenter, and open, remove and status actions go
 * to the listener.
 */
package pl.milerio.view.flashcards.list;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import dialogs.ThemedDialogBuilder;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

import recycler.DragDropListener;
import recycler.DragDropAdapter;
import recycler.DragDropViewHolder;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.component.recycler.swipe.SwipeRevealLayout;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.PageModel;

public class FlashcardsListAdapter extends BaseRecyclerAdapter implements DragDropAdapter, Filterable {

    /**
     * Receives drag start, order change and removal events.
     */
    private final DragDropListener presenter;
    // ids of flashcards whose swipe layout is currently open
    private final ArrayList swipedIds;
    /**
     * One-shot flag: when it is set, the row at the last position fades in on its next bind, and
     * then the flag is cleared.
     */
    private boolean animateLast;
    /**
     * Unfiltered snapshot that the filter searches. It is separate from getItems(), which holds
     * only the rows currently shown.
     */
    private List items;
    /**
     * Read only in onCreateViewHolder, so it must be set before any holder is created; holders
     * created earlier keep the old value.
     */
    private FlashcardActionListener listener;

    FlashcardsListAdapter(DragDropListener presenter, Context context) {
        super(context);
        this.presenter = presenter;
        // Survives view recycling, so a row whose holder is reused elsewhere reopens in the right
        // state when it scrolls back.
        this.swipedIds = new ArrayList();
    }

    @Override
    public void highlightHolder(RecyclerView.ViewHolder holder) {
        // Shows the reorder handle for the row being dragged, then tells the presenter a drag has
        // begun.
        final FlashcardVH vh = (FlashcardVH) holder;
        vh.ivReorder.setVisibility(View.VISIBLE);
        presenter.onStartDrag(holder);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // The item is removed and reinserted, so the items between the two positions shift by one.
        // For example, moving from 1 to 3 in [A,B,C,D] gives [A,C,D] and then [A,C,D,B].
        FlashcardModel item = (FlashcardModel) removeItem(fromPosition);
        addItem(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void clearHolder(RecyclerView.ViewHolder holder) {
        final FlashcardVH vh = (FlashcardVH) holder;
        // Hides the reorder handle that highlightHolder showed.
        vh.ivReorder.setVisibility(View.GONE);
    }

    @Override
    public FlashcardVH onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = inflate(R.layout.list_item_flashcard, parent);
        // The listener current at this moment is copied into the holder.
        return new FlashcardVH(listener, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFlashcardHolder((FlashcardVH) holder, position);
    }

    @Override
    protected void onBindItem(BaseViewHolder bvh, int position) {
        FlashcardVH holder = (FlashcardVH) bvh;
        bindFlashcard(holder, position);
    }

    @Override
    public void onReorderEnd() {
        presenter.onOrderChanged();
    }

    @Override
    public void onItemDismissed(int adapterPosition) {
        // The presenter is told before the removal, while adapterPosition still refers to this
        // flashcard.
        final FlashcardModel flashcard = (FlashcardModel) getItem(adapterPosition);
        presenter.onItemRemoved(flashcard, adapterPosition);
        removeItem(adapterPosition);
        notifyItemRemoved(adapterPosition);
    }

    @Override
    public void bindHolder(BaseViewHolder holder, int position) {
        bindFlashcardHolder((FlashcardVH) holder, position);
    }

    void insertFlashcard(FlashcardModel flashcard, int position) {
        // The position is an index into the displayed list, not the unfiltered snapshot.
        addItem(position, flashcard);
        notifyItemInserted(position);
    }

    protected void bindFlashcard(final FlashcardVH holder, final int position) {
        final FlashcardModel item = (FlashcardModel) getItem(position);
        // Animates only when the flag is set and this holder sits at the last index. For example,
        // with 5 items, only the holder at position 4 fades in.
        boolean animate = animateLast && getItems().size() - 1 == holder.getAdapterPosition();
        holder.bind(item, animate);
    }

    public void bindFlashcardHolder(final FlashcardVH holder, final int position) {
        // The position is stored as a tag on the row and on the card, so the shared
        // itemClickListener can tell which row was tapped. The tag holds the position at bind
        // time.
        holder.itemView.setTag(position);
        holder.cvFlashcardContainer.setTag(position);
        holder.cvFlashcardContainer.setOnClickListener(itemClickListener);
        bindFlashcard(holder, position);
    }

    public void setAnimateLast(boolean animateLast) {
        this.animateLast = animateLast;
    }

    void setListener(FlashcardActionListener listener) {
        this.listener = listener;
    }

    public void setItems(List items) {
        // Copies the list, so the caller can later change its own list without changing the
        // filter's source.
        this.items = new ArrayList(items);
    }

    @Override
    public Filter getFilter() {
        // A new Filter is returned on each call, and each one works against the current snapshot
        // in items.
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                final List<FlashcardModel> filteredList = new ArrayList<>();
                for (FlashcardModel row : (List<FlashcardModel>) items) {
                    // A row matches when its question text or its first answer's text contains the
                    // query, ignoring case. For example, the query "Cat" matches the question "the
                    // cat sat".
                    if (row.getQuestion().getText().toLowerCase().contains(query.toString().toLowerCase()) || row.getAnswers().get(0).getText().toLowerCase().contains(query.toString().toLowerCase())) {
                        filteredList.add(row);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence query, FilterResults filterResults) {
                // An empty query restores the whole snapshot instead of the filtered result. The
                // displayed list is then replaced in place and redrawn.
                final List<FlashcardModel> filteredList = (query.length() == 0) ? items : (List<FlashcardModel>) filterResults.values;
                getItems().clear();
                getItems().addAll(filteredList);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Implemented by the screen that owns the list. Status values passed here are 0 for none, 1
     * for favorite and 2 for the clock-marked state.
     */
    interface FlashcardActionListener {

        void onOpen(FlashcardModel item);

        void onRemove(FlashcardModel item);

        void onStatusChange(long id, int status);
    }

    public class FlashcardVH extends DragDropViewHolder {

        @BindView(R.id.iv_flashcard_image) ImageView ivFlashcardImage;
        @BindView(R.id.tv_flashcard_question) TextView tvFlashcardQuestion;
        @BindView(R.id.tv_flashcard_answer) TextView tvFlashcardAnswer;
        @BindView(R.id.ib_list_item_flashcard_favorite) AppCompatImageButton ibFavorite;
        @BindView(R.id.ib_list_item_flashcard_remove) AppCompatImageButton ibRemove;
        @BindView(R.id.progress_bar_flashcard) ProgressBar progressBar;
        @BindView(R.id.cv_flashcard_container) CardView cvFlashcardContainer;
        @BindView(R.id.flashcard_swipe) SwipeRevealLayout swipe;
        @BindView(R.id.iv_list_item_flashcard_status) ImageView ivStatus;
        @BindView(R.id.iv_reorder) ImageView ivReorder;

        /**
         * The flashcard last bound to this holder. The click, swipe-permission and status handlers
         * all read it.
         */
        private FlashcardModel flashcard;
        private final FlashcardActionListener listener;

        FlashcardVH(FlashcardActionListener listener, View v) {
            super(v);
            this.listener = listener;

            // The swipe listener keeps swipedIds in step with what the user does, keyed by
            // flashcard id rather than by position.
            swipe.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                @Override
                public void onSlide(SwipeRevealLayout view, float slideOffset) {

                }

                @Override
                public void onOpened(SwipeRevealLayout view) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION means the holder is not currently tied to an item, so the event
                    // is ignored.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        // The contains check keeps each id in the list at most once.
                        if (!swipedIds.contains(((FlashcardModel) getItems().get(adapterPosition)).getId())) {
                            swipedIds.add(((FlashcardModel) getItems().get(adapterPosition)).getId());
                        }
                    }
                }

                @Override
                public void onClosed(SwipeRevealLayout view) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        swipedIds.remove(((FlashcardModel) getItems().get(adapterPosition)).getId());
                    }
                }
            });
        }

        @Override
        public boolean isSwipeable() {
            // Swiping is allowed only for editable flashcards whose row is already swiped open.
            return flashcard.isCanEdit() && swipe.isOpened();
        }

        @Override
        public boolean isDraggable() {
            return flashcard.isCanEdit();
        }

        @OnClick(R.id.iv_flashcard_image)
        void onFlashcardImageClicked() {
            if (listener != null) {
                listener.onOpen(flashcard);
            }
        }

        void bind(FlashcardModel item, boolean animateLast) {
            progressBar.setVisibility(View.GONE);
            // The remove button appears only for editable flashcards. The progress bar is hidden
            // again here after any status change changeStatus started.
            ibRemove.setVisibility(item.isCanEdit() ? View.VISIBLE : View.GONE);
            flashcard = item;
            final PageModel question = flashcard.getQuestion();

            final String imageUrlBig = question.getImage(ImageSizesModel.SIZE_256);
            final String imageUrlSmall = question.getImage(ImageSizesModel.SIZE_32);

            final Context context = getItemView().getContext();

            // Image choice: a non-empty 256 size URL first, then any non-null 32 size URL,
            // otherwise a placeholder. Cancelling the pending request stops an earlier load for
            // this recycled view from replacing the placeholder.
            if (!TextUtils.isEmpty(imageUrlBig)) {
                Picasso.get().load(imageUrlBig).into(ivFlashcardImage);
            } else if (imageUrlSmall != null) {
                Picasso.get().load(imageUrlSmall).into(ivFlashcardImage);
            } else {
                Picasso.get().cancelRequest(ivFlashcardImage);
                ivFlashcardImage.setImageResource(R.drawable.question_mark);
            }
            ivFlashcardImage.setColorFilter(ContextCompat.getColor(context, 2131099891));

            tvFlashcardQuestion.setText(question.getText());

            // Only the first answer is shown, so every flashcard is expected to have at least one.
            PageModel answer = flashcard.getAnswers().get(0);
            tvFlashcardAnswer.setText(answer.getText());

            // Restores this row's open or closed swipe state from swipedIds, because the recycled
            // layout may still be in a previous row's state.
            if (swipedIds.contains(((FlashcardModel) getItem(getAdapterPosition())).getId())) {
                swipe.open(false);
            } else {
                swipe.close(false);
            }

            // Shows the favorite button again, since changeStatus hides it while a change is in
            // progress.
            ibFavorite.setVisibility(View.VISIBLE);

            // Status 1 shows the heart icon, status 2 shows the clock icon, and any other value
            // hides the icon.
            if (flashcard.getStatus() == 1) {
                ivStatus.setImageResource(R.drawable.ic_favorite_black_24dp);
                ivStatus.setVisibility(View.VISIBLE);
            } else if (flashcard.getStatus() == 2) {
                ivStatus.setImageResource(R.drawable.ic_access_time_black_24dp);
                ivStatus.setVisibility(View.VISIBLE);
            } else {
                ivStatus.setVisibility(View.GONE);
            }

            // fade in the last item once after it was added
            if (animateLast) {
                itemView.setAlpha(0f);
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
                valueAnimator.addUpdateListener(this::applyAlpha);
                valueAnimator.setDuration(750);
                valueAnimator.start();
                // Clears the adapter-wide flag, so later binds of the last row do not fade again.
                setAnimateLast(false);
            }
        }

        private void applyAlpha(ValueAnimator animation) {
            itemView.setAlpha((float) animation.getAnimatedValue());
        }

        @OnClick(R.id.ib_list_item_flashcard_favorite)
        public void setIbFavoriteClicked() {
            // The three options are compared by identity in onStatusOptionSelected. The clear
            // option uses -1, meaning it has no icon.
            final StatusOption isPlus = new StatusOption(getItemView().getContext().getString(R.string.list_item_flashcard_status_plus), R.drawable.ic_access_time_black_24dp);
            final StatusOption clear = new StatusOption(getItemView().getContext().getString(R.string.list_item_flashcard_status_clear), -1);
            final StatusOption isFavorite = new StatusOption(getItemView().getContext().getString(R.string.list_item_flashcard_status_favorite), R.drawable.ic_favorite_black_24dp);

            ArrayList options = new ArrayList();
            // The current status is left out of the choices. For example, a favorite (1) is
            // offered only the clock state and clear.
            if (flashcard.getStatus() != 2) {
                options.add(isPlus);
            }

            if (flashcard.getStatus() != 1) {
                options.add(isFavorite);
            }

            if (flashcard.getStatus() != 0) {
                options.add(clear);
            }

            final ArrayAdapter<StatusOption> adapter = new ArrayAdapter<StatusOption>(MilerioApplication.getInstance(), R.layout.list_dialog_item, R.id.tv_text, options) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    final TextView textView = v.findViewById(R.id.tv_text);
                    final ImageView imageView = v.findViewById(R.id.iv_list_item_flashcard_status);

                    textView.setText(((StatusOption) options.get(position)).label);
                    // Only positive icon ids are applied, so the clear option keeps whatever image
                    // the row view had.
                    if (((StatusOption) options.get(position)).iconRes > 0) {
                        imageView.setImageResource(((StatusOption) options.get(position)).iconRes);
                    }
                    return v;
                }
            };

            new ThemedDialogBuilder(getItemView().getContext())
                    .setTitle(getItemView().getContext().getString(R.string.list_item_flashcard_status_title))
                    .setAdapter(adapter, (dialog, which) -> onStatusOptionSelected(options, isPlus, clear, isFavorite, dialog, which)).show();
        }

        @OnClick(R.id.ib_list_item_flashcard_remove)
        public void setIbRemoveClicked() {
            final int position = getAdapterPosition();
            // Ignores a tap on a row that is already being removed or is no longer bound.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The listener is told first, and then the row is taken out of the displayed list and
            // the removal is animated.
            listener.onRemove(flashcard);
            removeItem(position);
            notifyItemRemoved(position);
        }

        private void onStatusOptionSelected(ArrayList options, StatusOption isPlus, StatusOption clear, StatusOption isFavorite, DialogInterface dialog, int which) {
            // `which` is an index into the options actually shown, which is why the option is
            // looked up here rather than mapped straight to a status.
            StatusOption selectedOption = (StatusOption) options.get(which);
            if (selectedOption == isPlus) {
                changeStatus(2);
            } else if (selectedOption == clear) {
                changeStatus(0);
            } else if (selectedOption == isFavorite) {
                changeStatus(1);
            }
        }

        private void changeStatus(int status) {
            // Shows the progress bar and hides both action buttons until the next bind of this
            // row.
            progressBar.setVisibility(View.VISIBLE);
            ibRemove.setVisibility(View.GONE);
            ibFavorite.setVisibility(View.GONE);
            // Picking the status the flashcard already has sends 0, which toggles it off.
            if (flashcard.getStatus() != status) {
                listener.onStatusChange(flashcard.getId(), status);
            } else {
                listener.onStatusChange(flashcard.getId(), 0);
            }
        }
    }

    public class StatusOption {
        private final String label;
        private final int iconRes;

        private StatusOption(String label, int iconRes) {
            this.label = label;
            this.iconRes = iconRes;
        }

        @Override
        public String toString() {
            // ArrayAdapter's default row text comes from toString, so this makes the label the
            // text shown.
            return label;
        }
    }
}
