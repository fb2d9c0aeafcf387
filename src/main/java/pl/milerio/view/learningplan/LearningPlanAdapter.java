/*
 * Shows a learning plan as two collapsible sections, each a header row followed by content rows.
 * First-section rows show a level text with a progress bar; second-section rows show flashcards
 * with favorite and remove buttons inside a swipe layout. allItems holds everything,
 * rebuildVisibleItems filters it by expandMode, and applyItems diffs the shown rows against that
 * filter so headers get a change payload and animate their arrow rather than fully rebinding.
 * Button clicks go to FlashcardActionListener with the new status, and the row shows a progress
 * bar until it is bound again.
 */
package pl.milerio.view.learningplan;

import pl.milerio.view.learningplan.LearningPlanItem;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.component.recycler.swipe.SwipeRevealLayout;
import pl.milerio.connection.model.FlashcardModel;

public class LearningPlanAdapter extends BaseRecyclerAdapter {

    /**
     * getItemViewType returns an item's getType, so these values must match the types the
     * LearningPlanItem objects carry; types 1 and 2 form the first section, 3 and 4 the second.
     */
    private static final int HEADER_ONE = 1;
    private static final int CONTENT_ONE = 2;
    private static final int HEADER_TWO = 3;
    private static final int CONTENT_TWO = 4;

    /**
     * Keys of the Bundle built in getChangePayload; bindWithPayloads only checks that a payload
     * exists and never reads them.
     */
    protected final String wasExpandedKey = "WAS_EXPANDED";
    protected final String isExpandedKey = "IS_EXPANDED";


    private FlashcardActionListener listener;
    /**
     * Full list including collapsed content, set by replaceItems; visibleItems is the filtered
     * subset derived from it by rebuildVisibleItems.
     */
    private List allItems;
    private List visibleItems;
    /**
     * When true, headers hide the arrow and get no click listener, so sections cannot be toggled;
     * it affects only rows bound after it is set.
     */
    private boolean readOnly;
    /**
     * Adapter position of the HEADER_TWO row, recorded each time that row is bound, so
     * refreshHeader can rebind it.
     */
    private int headerPosition = 0;
    // Type of the header whose section is expanded; 0 means both sections are collapsed.
    private int expandMode = HEADER_TWO;
    /**
     * Ids of flashcards whose swipe row is open; onBindItem restores each recycled row's open or
     * closed state from this list.
     */
    private ArrayList swipedIds;

    public LearningPlanAdapter(Context context, FlashcardActionListener listener) {
        super(context);
        this.listener = listener;
        swipedIds = new ArrayList();
        allItems = new ArrayList<LearningPlanItem>();
        visibleItems = new ArrayList<LearningPlanItem>();
    }

    /**
     * A bind with no payload reruns onBindItem for the second header, which recounts its title
     * from allItems.
     */
    public void refreshHeader() {
        notifyItemChanged(headerPosition);
    }

    /**
     * Empty payloads mean a full bind. Only getChangePayload creates payloads, and it does so only
     * for header rows, so the holder can be cast to HeaderViewHolder.
     */
    public void bindWithPayloads(BaseViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            onBindItem(holder, position);
        } else {
            boolean isExpanded = expandMode == ((LearningPlanItem) getItem(position)).getType();
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            View view = headerHolder.ivExpandCollapseHeader;
            // An arrow at 0 degrees means expanded and 180 means collapsed, as in onBindItem;
            // starting from the current rotation keeps an arrow caught mid-animation from jumping.
            if (isExpanded) {
                createRotationAnimator(view, view.getRotation(), 0).start();
            } else {
                createRotationAnimator(view, view.getRotation(), 180).start();
            }
            ((LearningPlanItem) getItem(position)).setExpanded(isExpanded);
            if (((LearningPlanItem) getItem(position)).getType() == HEADER_TWO)
                headerPosition = position;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both header types share one layout, and any unknown view type also gets a header holder.
        switch (viewType) {
            case CONTENT_ONE:
                return new RepeatsContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558492, parent, false));
            case HEADER_ONE:
            case HEADER_TWO:
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558491, parent, false));
            case CONTENT_TWO:
                return new NewContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558563, parent, false));
            default:
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558491, parent, false));
        }
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case HEADER_ONE:
                boolean isExpanded = expandMode == HEADER_ONE;
                HeaderViewHolder headerOneHolder = (HeaderViewHolder) holder;
                headerOneHolder.ivExpandCollapseHeader.setVisibility(readOnly ? View.GONE : View.VISIBLE);
                headerOneHolder.ivExpandCollapseHeader.setRotation(isExpanded ? 0 : 180);
                ((LearningPlanItem) getItem(position)).setExpanded(isExpanded);
                String headerTitle = MilerioApplication.getInstance().getString(2131951807, ((LearningPlanItem) getItem(position)).getCount());
                headerOneHolder.tvTitle.setText(headerTitle);
                // The click reads getAdapterPosition at click time, because collapsing inserts and
                // removes rows and shifts the position the row was bound at.
                if (!readOnly)
                    holder.itemView.setOnClickListener(view -> onNewHeaderClick(holder.getAdapterPosition(), view));
                break;
            case CONTENT_ONE:
                int progress = ((LearningPlanItem) getItem(position)).getCount();
                // The level picks the format string from a resource array, capped at index 6, so
                // level 9 uses entry 6; the count fills the format and is also the progress value.
                String contentOneText = String.format(MilerioApplication.getInstance().getResources().getStringArray(2130903043)[Math.min(((LearningPlanItem) getItem(position)).getLevel(), 6)], progress);
                RepeatsContentViewHolder contentOneHolder = (RepeatsContentViewHolder) holder;
                contentOneHolder.tvTitle.setText(contentOneText);
                contentOneHolder.pbFlashcardKnowledge.setProgress(progress);
                contentOneHolder.pbFlashcardKnowledge.setMax(((LearningPlanItem) getItem(position)).getTotal());
                break;
            case HEADER_TWO:
                boolean isExpanded2 = expandMode == HEADER_TWO;
                HeaderViewHolder headerTwoHolder = (HeaderViewHolder) holder;
                headerTwoHolder.ivExpandCollapseHeader.setVisibility(readOnly ? View.GONE : View.VISIBLE);
                headerTwoHolder.ivExpandCollapseHeader.setRotation(isExpanded2 ? 0 : 180);
                ((LearningPlanItem) getItem(position)).setExpanded(isExpanded2);
                headerPosition = position;
                int count = 0;
                // The count runs over allItems rather than visible rows, so the title stays right
                // while the section is collapsed; five flashcards with two at status 1 give 3.
                for (LearningPlanItem item : (List<LearningPlanItem>) allItems) {
                    if (item.getType() == CONTENT_TWO && item.getFlashcard().getStatus() != 1)
                        count++;
                }
                if (!readOnly)
                    holder.itemView.setOnClickListener(view -> onRepeatsHeaderClick(holder.getAdapterPosition(), view));
                String headerTitle2 = MilerioApplication.getInstance().getString(2131951806, count);
                headerTwoHolder.tvTitle.setText(headerTitle2);
                break;
            case CONTENT_TWO:
                NewContentViewHolder contentTwoHolder = (NewContentViewHolder) holder;
                FlashcardModel fc = ((LearningPlanItem) getItem(position)).getFlashcard();
                // Undoes the loading state that updateStatus sets on click, since a refreshed or
                // recycled holder must show its buttons again.
                contentTwoHolder.progressBar.setVisibility(View.GONE);
                contentTwoHolder.ibRemove.setVisibility(View.VISIBLE);
                contentTwoHolder.ibFavorite.setVisibility(View.VISIBLE);
                contentTwoHolder.tvFlashcardAnswer.setText(fc.getAnswers().get(0).getText());
                contentTwoHolder.tvFlashcardQuestion.setText(fc.getQuestion().getText());
                // The remove button's icon depends on status 1, the value a remove click sends;
                // the favorite icon below depends on status 2, the value a favorite click sends.
                contentTwoHolder.ibRemove.setImageResource(fc.getStatus() == 1 ? 2131231294 : 2131231266);
                String questionImage = fc.getQuestion().getImage();
                // The pending Picasso request is cancelled before the fallback image is set, so an
                // earlier load for a recycled holder cannot overwrite it.
                if (!TextUtils.isEmpty(questionImage))
                    Picasso.get().load(questionImage).into(contentTwoHolder.ivFlashcardImage);
                else {
                    Picasso.get().cancelRequest(contentTwoHolder.ivFlashcardImage);
                    contentTwoHolder.ivFlashcardImage.setImageResource(2131231450);
                }
                contentTwoHolder.ibFavorite.setImageResource(fc.getStatus() == 2 ? 2131231232 : 2131231233);
                // false restores the swipe position without animation, so a recycled row snaps to
                // its flashcard's recorded state.
                if (swipedIds.contains(fc.getId()))
                    contentTwoHolder.swipe.open(false);
                else
                    contentTwoHolder.swipe.close(false);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return ((LearningPlanItem) getItem(position)).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindWithPayloads((BaseViewHolder) holder, position, payloads);
    }

    /**
     * Rows are shown exactly as passed, including content of the collapsed section; expandMode
     * opens the second section when newOnly is true and the first otherwise, but filtering happens
     * only when rebuildVisibleItems runs.
     */
    public void replaceItems(List items, boolean newOnly) {
        allItems = items;
        expandMode = newOnly ? HEADER_TWO : HEADER_ONE;
        super.setItems(items);
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public interface FlashcardActionListener {
        void onFlashcardAction(int position, FlashcardModel flashcard, int newStatus);
    }

    protected class HeaderViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_expand_collapse_header)
        ImageView ivExpandCollapseHeader;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected class NewContentViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_flashcard_question)
        TextView tvFlashcardQuestion;
        @BindView(R.id.tv_flashcard_answer)
        TextView tvFlashcardAnswer;
        @BindView(R.id.iv_flashcard_image)
        ImageView ivFlashcardImage;
        @BindView(R.id.ib_favorite)
        AppCompatImageButton ibFavorite;
        @BindView(R.id.ib_remove)
        AppCompatImageButton ibRemove;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.swipe)
        SwipeRevealLayout swipe;

        public NewContentViewHolder(View itemView) {
            super(itemView);
            // Open rows are recorded by flashcard id, read through getAdapterPosition when the
            // callback fires, so the state survives the holder being reused for another row.
            swipe.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                @Override
                public void onOpened(SwipeRevealLayout view) {
                    // The contains check keeps at most one entry per flashcard.
                    if (!swipedIds.contains(((LearningPlanItem) getItems().get(getAdapterPosition())).getFlashcard().getId()))
                        swipedIds.add(((LearningPlanItem) getItems().get(getAdapterPosition())).getFlashcard().getId());
                }

                @Override
                public void onSlide(SwipeRevealLayout view, float slideOffset) {
                }

                @Override
                public void onClosed(SwipeRevealLayout view) {
                    swipedIds.remove(((LearningPlanItem) getItems().get(getAdapterPosition())).getFlashcard().getId());
                }
            });
        }

        /**
         * Buttons are hidden and a spinner shown until the row is bound again; the listener
         * receives the position, the flashcard and the new status.
         */
        private void updateStatus(int clickedStatus) {
            progressBar.setVisibility(View.VISIBLE);
            ibRemove.setVisibility(View.GONE);
            ibFavorite.setVisibility(View.GONE);

            // Clicking the status the flashcard already has resets it to 0.
            if (((LearningPlanItem) getItem(getAdapterPosition())).getFlashcard().getStatus() != clickedStatus) {
                listener.onFlashcardAction(getAdapterPosition(), ((LearningPlanItem) getItem(getAdapterPosition())).getFlashcard(), clickedStatus);
            } else {
                listener.onFlashcardAction(getAdapterPosition(), ((LearningPlanItem) getItem(getAdapterPosition())).getFlashcard(), 0);
            }
        }

        /**
         * Favorite requests status 2 and remove requests status 1.
         */
        @OnClick(R.id.ib_favorite)
        public void setIbFavoriteClicked() {
            updateStatus(2);
        }

        @OnClick(R.id.ib_remove)
        public void setIbRemoveClicked() {
            updateStatus(1);
        }
    }

    protected class RepeatsContentViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.pb_flashcard_knowledge)
        ProgressBar pbFlashcardKnowledge;

        public RepeatsContentViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * expandMode holds a single header type, so opening this section closes the other. Clicking
     * the open header sets 0 and collapses both: from mode 3, a click gives 1 and a second click
     * gives 0.
     */
    private void onNewHeaderClick(int position, View view) {
        if (expandMode != HEADER_ONE) {
            expandMode = HEADER_ONE;
            rebuildVisibleItems();
        } else if (((LearningPlanItem) getItem(position)).isExpanded()) {
            expandMode = 0;
            rebuildVisibleItems();
        }
    }

    private void onRepeatsHeaderClick(int position, View view) {
        if (expandMode != HEADER_TWO) {
            expandMode = HEADER_TWO;
            rebuildVisibleItems();
        } else if (((LearningPlanItem) getItem(position)).isExpanded()) {
            expandMode = 0;
            rebuildVisibleItems();
        }
    }

    /**
     * Diffs the rows the base adapter currently holds (getItems) against visibleItems; the items
     * argument is read only in getChangePayload.
     */
    public void applyItems(List items) {
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return getItems().size();
            }

            @Override
            public int getNewListSize() {
                return visibleItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Rows match by type only, so any two flashcard rows count as the same row and
                // areContentsTheSame then compares their ids.
                return ((LearningPlanItem) getItems().get(oldItemPosition)).getType()
                        == ((LearningPlanItem) visibleItems.get(newItemPosition)).getType();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // Headers always report changed contents, so DiffUtil asks getChangePayload for
                // them and they go through the arrow animation in bindWithPayloads.
                if (((LearningPlanItem) getItems().get(oldItemPosition)).getType() != HEADER_TWO && ((LearningPlanItem) getItems().get(oldItemPosition)).getType() != HEADER_ONE) {
                    if (((LearningPlanItem) getItems().get(oldItemPosition)).getType() == CONTENT_TWO) {
                        return ((LearningPlanItem) getItems().get(oldItemPosition)).getFlashcard().getId() == ((LearningPlanItem) visibleItems.get(newItemPosition)).getFlashcard().getId();
                    } else if (((LearningPlanItem) getItems().get(oldItemPosition)).getType() == CONTENT_ONE) {
                        return ((LearningPlanItem) getItems().get(oldItemPosition)).getLevel() == ((LearningPlanItem) visibleItems.get(oldItemPosition)).getLevel();
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                // Content rows get a null payload, so a changed content row is fully rebound.
                if (((LearningPlanItem) getItems().get(oldItemPosition)).getType() != HEADER_TWO && ((LearningPlanItem) getItems().get(oldItemPosition)).getType() != HEADER_ONE)
                    return null;
                Bundle diffBundle = new Bundle();
                diffBundle.putBoolean(wasExpandedKey, ((LearningPlanItem) getItems().get(oldItemPosition)).isExpanded());
                diffBundle.putBoolean(isExpandedKey, ((LearningPlanItem) items.get(newItemPosition)).isExpanded());
                return diffBundle;
            }
        }).dispatchUpdatesTo(this);
        // The list is swapped only after dispatching, because the callback reads the old rows
        // through getItems.
        setItems(visibleItems, false);
    }

    /**
     * Animates the view's rotation property in degrees over 300 ms; the caller must call start.
     */
    protected ObjectAnimator createRotationAnimator(View view, float from, float to) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        objectAnimator.setDuration(300);
        return objectAnimator;
    }

    /**
     * Headers are always kept, and content rows only while their own section is open, so
     * expandMode 0 leaves just the two headers; allItems order is preserved before applyItems
     * diffs and swaps the list.
     */
    public void rebuildVisibleItems() {
        visibleItems = new ArrayList<LearningPlanItem>();
        for (LearningPlanItem item : (List<LearningPlanItem>) allItems) {
            switch (item.getType()) {
                case HEADER_ONE:
                case HEADER_TWO:
                    visibleItems.add(item);
                    break;
                case CONTENT_ONE:
                    if (expandMode == HEADER_ONE)
                        visibleItems.add(item);
                    break;
                case CONTENT_TWO:
                    if (expandMode == HEADER_TWO)
                        visibleItems.add(item);
                    break;
            }
        }
        applyItems(visibleItems);
    }
}
