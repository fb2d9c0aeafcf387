/*
 * Drives the "my courses" list. It merges ordinary folders, hidden folders and synthetic cards
 * into one adapter list and renders each entry with a matching view holder. buildItems() decides
 * the order. Promo or motivation and streak cards come first, then sorted ordinary folders with
 * the rate and widget cards placed at fixed counts. An expand row follows, and then the hidden
 * folders when expanded. The list is rebuilt by setData, by the visibility setters and by the
 * Filter, which the expand toggle also re-runs. State shared with the holders (removedIds,
 * swipedPositions, expanded, selectedCourseId) is mutated from row clicks and read on the next
 * rebuild or bind.
 */
package pl.milerio.view.course.mycourses;

import folders.CourseFolder;
import folders.FolderFilter;
import folders.MySetsFolder;
import folders.PlainFolder;
import folders.RecentFolder;
import folders.SearchFolder;
import folders.SharedFolder;
import folders.SpecialFolder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;

import pl.milerio.component.rate.RateViewListener;
import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;
import pl.milerio.component.widget.WidgetListViewListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.component.CountDownView;
import pl.milerio.component.rate.RateView;
import pl.milerio.component.recycler.swipe.SwipeRevealLayout;
import pl.milerio.component.widget.WidgetListView;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.utils.PromotionUtils;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.component.LearningProgressView;

/**
 * Each list entry is a FolderModel. The marker types (CourseFolder, SpecialFolder, PlainFolder,
 * SharedFolder, RecentFolder, MySetsFolder, SearchFolder) select a card layout through
 * viewTypeOf() rather than carrying course data.
 */
public class MyCoursesListAdapter extends BaseRecyclerAdapter implements Filterable {

    /**
     * This is the view type of an ordinary folder row, the same value that getItemViewType() falls
     * back to.
     */
    private final int courseViewType = 2;
    private final Context context;
    private final Listener listener;
    private final RateViewListener rateListener;
    /**
     * This is the number of shown ordinary folders after which the rate card is inserted. It is
     * read once from FirebaseUtils at construction.
     */
    private final int ratePosition;
    private final WidgetListViewListener widgetListener;
    /**
     * When true, buildItems() lists the hidden folders under the expand row. It is flipped by the
     * expand row's click listener.
     */
    private boolean expanded;
    private boolean rateVisible = false;
    private boolean widgetVisible = false;

    /**
     * The list fields hold the caller's lists passed to setData(). Each rebuild sorts a copy, so
     * the stored lists keep their order.
     */
    private List hiddenFolders = new ArrayList<>();
    private List folders = new ArrayList<>();
    private List otherFolders = new ArrayList<>();
    /**
     * These are the ids of courses deleted from a row. buildItems() skips them on every rebuild
     * until removeRemovedId() drops the id.
     */
    private final ArrayList removedIds = new ArrayList<>();
    private final View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggling and then re-running the filter rebuilds the list with or without the hidden
            // folders. With no search items, publishResults rebuilds from scratch. With search
            // items, it shows the filtered result.
            expanded = !expanded;
            getFilter().filter("");

            if (listener != null) {
                // The position comes from the tag that bindHolder() stores on the row's itemView.
                final int position = (int) v.getTag();
                listener.onExpandToggled(expanded, position);
            }
        }
    };
    private int streakDays;
    private boolean streakActive;
    /**
     * This list keeps at most one filter per type, because addSearchItem() removes any same-type
     * entry before adding.
     */
    private final List<FolderFilter> searchItems = new ArrayList<>();
    private int selectedCourseId;
    /**
     * The default sort is mode 4, by number of cards in learning in descending order (see
     * compareFolders).
     */
    private int sortMode = 4;
    /**
     * These are the adapter positions of course rows whose swipe menu is open, so that a recycled
     * holder can restore that state. The set is cleared whenever the list is re-sorted or
     * replaced, because positions shift.
     */
    private final Set swipedPositions = new HashSet<Integer>();

    MyCoursesListAdapter(Context context, Listener listener,
                                RateViewListener ratesListener, WidgetListViewListener widgetListener) {
        super(context);
        this.context = context;
        this.listener = listener;
        rateListener = ratesListener;
        ratePosition = (int) FirebaseUtils.getInstance().getRateBannerSlot();
        this.widgetListener = widgetListener;
    }

    /**
     * This handles only the case where at least one date is null, and it orders nulls last. Both
     * null gives 0, a null lhs gives 1 and moves it after, and otherwise (rhs null) gives -1 and
     * keeps lhs first.
     */
    private Integer compareLastModified(final FolderModel lhs, final FolderModel rhs) {
        if (lhs.getLastModified() == null && rhs.getLastModified() == null) {
            return 0;
        }
        if (lhs.getLastModified() == null) {
            return 1;
        }
        return -1;
    }

    /**
     * Builds a fresh list and leaves the adapter's current items untouched. The filter uses it to
     * get the full unfiltered list.
     */
    private List getItems(final boolean expanded) {
        return buildItems(expanded);
    }

    /**
     * The order of checks matters. Marker classes are matched before isHidden(), so only a real
     * folder with isHidden() true becomes type 4 (the hidden row). A null result makes
     * getItemViewType() use type 2.
     */
    private Integer viewTypeOf(final FolderModel folder) {
        if (folder instanceof CourseFolder) {
            return 7;
        }
        if (folder instanceof SpecialFolder) {
            return 8;
        }
        if (folder instanceof PlainFolder) {
            return 3;
        }
        if (folder.isHidden()) {
            return 4;
        }
        if (folder instanceof SharedFolder) {
            return 9;
        }
        if (folder instanceof RecentFolder) {
            return 10;
        }
        if (folder instanceof MySetsFolder) {
            return 11;
        }
        if (folder instanceof SearchFolder) {
            return 12;
        }
        return null;
    }

    /**
     * Pinned folders always sort before unpinned ones. Boolean.compare(rhs, lhs) gives -1 when
     * only lhs is pinned. Ties fall through to the sort mode.
     */
    private int compareFolders(final FolderModel lhs, final FolderModel rhs) {
        final int result = Boolean.compare(rhs.isPin(), lhs.isPin());
        if (result != 0) {
            return result;
        }

        // 4: by learning progress, 2: by last modification, 3: by today's cards, otherwise by name
        if (sortMode == 4) {
            // Negating the comparison makes this descending. For example, lhs 5 and rhs 3 gives
            // compare 1, times -1 is -1, so lhs comes first.
            return Integer.compare(lhs.getInLearning(), rhs.getInLearning()) * -1;
        } else if (sortMode == 2) {
            if (lhs.getLastModified() != null && rhs.getLastModified() != null) {
                // When both dates are present they are compared in ascending order, so older
                // modifications come first.
                return lhs.getLastModified().compareTo(rhs.getLastModified());
            }
            return compareLastModified(lhs, rhs);
        } else if (sortMode == 3) {
            // The operands are swapped to get descending order, so folders with more cards due
            // today come first.
            return ((Integer) rhs.getForToday()).compareTo(lhs.getForToday());
        } else {
            return lhs.getName().compareTo(rhs.getName());
        }
    }

    /**
     * Builds the full ordered item list from the stored folders and the current flags. It does not
     * set it on the adapter, and callers pass the result to setItems or the filter.
     */
    private List buildItems(final boolean expanded) {
        final List items = new ArrayList<>();
        final ArrayList tmpPlain = new ArrayList<>(folders);
        final ArrayList tmpHidden = new ArrayList<>(hiddenFolders);
        final List plainFolders = sortFolders(tmpPlain);
        final List hiddenFolders = sortFolders(tmpHidden);

        // Users without a premium account get one promo card at the top. It is the discount card
        // (SearchFolder) when PromotionUtils.hasAnyAccess() is true, and otherwise the plain promo
        // card (MySetsFolder).
        boolean isAtLeastPremium = MilerioApplication.getInstance().getUserSettings().getUserPremium() != null &&
                MilerioApplication.getInstance().getUserSettings().getUserPremium().hasPremiumAccount();
        if (!isAtLeastPremium) {
            if (PromotionUtils.hasAnyAccess()) {
                items.add(new SearchFolder());
            } else {
                items.add(new MySetsFolder());
            }
        }

        // The motivation card (SharedFolder) is added only while learning mode is enabled.
        if (AppPreferences.isLearningModeEnabled()) {
            items.add(new SharedFolder());
        }

        // The streak card appears only for a positive streak. setStreak() alone does not add it,
        // because it shows up on the next rebuild.
        if (streakDays > 0) items.add(new RecentFolder());

        // the rate and widget cards are placed by the count of folders already shown
        int shown = 0;
        for (Object item : plainFolders) {
            FolderModel folder = (FolderModel) item;

            // The rate and widget cards are inserted before the folder that would be at that
            // count. For example, with ratePosition 1 and folders A, B, C, the result is A, rate,
            // B, and then the widget before C when widgetVisible is true, since shown is 2 there.
            if (!removedIds.contains(folder.getId())) {
                if (shown == ratePosition && rateVisible) {
                    items.add(new CourseFolder());
                }
                if (shown == 2 && widgetVisible) {
                    items.add(new SpecialFolder());
                }

                items.add(folder);
                shown++;
            }
        }
        // If ratePosition is at or past the number of sorted folders, the rate card goes after all
        // of them. For example, ratePosition 5 with 3 folders appends it at the end. With no
        // folders at all, no rate card is added.
        if (plainFolders.size() > 0 && ratePosition >= plainFolders.size()) {
            if (rateVisible) items.add(new CourseFolder());
        }

        // The expand row (PlainFolder) appears whenever hidden folders exist, even when collapsed,
        // so the user can open the section.
        if (!hiddenFolders.isEmpty()) {
            items.add(new PlainFolder());
            if (expanded) {
                for (Object item : hiddenFolders) {
                    FolderModel folder = (FolderModel) item;
                    if (!removedIds.contains(folder.getId())) {
                        items.add(folder);
                    }
                }
            }
        }

        return items;
    }

    private void refreshItems(final boolean expanded) {
        setItems(buildItems(expanded));
    }

    /**
     * The swiped-position set is cleared here because re-sorting changes which course sits at each
     * recorded position.
     */
    private ArrayList sortFolders(final List folders) {
        swipedPositions.clear();
        final ArrayList result = new ArrayList<>(folders);
        Collections.sort(result, (lhs, rhs) -> compareFolders((FolderModel) lhs, (FolderModel) rhs));
        return result;
    }

    /**
     * Matches by folder id against the current items, removes the first match and notifies that
     * one position.
     */
    public void removeItemById(final int id) {
        for (int position = 0; position < getItems().size(); position++) {
            final FolderModel folder = (FolderModel) getItems().get(position);
            if (folder != null && folder.getId() == id) {
                removeItem(position);
                notifyItemRemoved(position);
                return;
            }
        }
    }

    public void removeSearchItem(FolderFilter newSearchItem) {
        // The loop stops right after remove(), because continuing the for-each over a modified
        // ArrayList would throw ConcurrentModificationException.
        for (FolderFilter item : searchItems) {
            if (item.getType() == newSearchItem.getType()) {
                searchItems.remove(item);
                break;
            }
        }
    }

    public boolean hasSearchItems() {
        return !searchItems.isEmpty();
    }

    /**
     * These are the callbacks from row interactions. The adapter changes its own list only for
     * delete and for the hidden row's details action. Other changes, such as hiding, are left to
     * the implementer.
     */
    public interface Listener {

        void onCourseDetails(FolderModel folder);

        void onExpandToggled(boolean expanded, int position);

        void onSettings(FolderModel folder);

        void onCourseDeleted(FolderModel folder);

        void onPinChanged(FolderModel folder, boolean pin);

        void onCourseHidden(FolderModel folder);

        void onAudioClicked(FolderModel folder);

        void onMotivationSaved(String optional, String motivation);

        void onMotivationClosed();

        void onStreakClicked();

        void onPromoClicked();
    }

    /**
     * Payloads are ignored, so a partial update re-binds the whole row.
     */
    public void bindWithPayloads(BaseViewHolder holder, int position, List payloads) {
        bindHolder(holder, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // The view type values match those returned by viewTypeOf() plus the default 2. Ordinary
        // and hidden course rows inflate the same layout and differ only in their holder.
        switch (viewType) {
            case 2:
                return new CourseViewHolder(inflate(2131558668, parent));

            case 7:
                return new RateViewHolder(inflate(2131558675, parent));

            case 8:
                return new WidgetViewHolder(inflate(2131558677, parent));

            case 3:
                return new MoreViewHolder(inflate(2131558666, parent));

            case 4:
                return new HiddenCourseViewHolder(inflate(2131558668, parent));

            case 9:
                return new MotivationViewHolder(inflate(2131558667, parent));

            case 10:
                return new LearningStreakViewHolder(inflate(2131558664, parent));

            case 11:
                return new PromoViewHolder(inflate(2131558673, parent));

            case 12:
                return new PromoDiscountViewHolder(inflate(2131558674, parent));
        }

        throw new IllegalArgumentException("Unknown view type " + viewType);
    }

    /**
     * Matches with equals() instead of by id. It notifies both the single removal and a full data
     * change.
     */
    public void removeItem(FolderModel itemToRemove) {
        for (int position = 0; position < getItems().size(); position++) {
            final FolderModel folder = (FolderModel) getItems().get(position);
            if (folder.equals(itemToRemove)) {
                removeItem(position);
                notifyItemRemoved(position);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void removeRemovedId(Integer id) {
        removedIds.remove(id);
    }

    public void setSelectedCourseId(int courseId) {
        this.selectedCourseId = courseId;
    }

    /**
     * This only stores the values and redraws. The streak card's presence depends on buildItems()
     * being run again.
     */
    public void setStreak(int numberOfDays, boolean active) {
        streakDays = numberOfDays;
        streakActive = active;
        notifyDataSetChanged();
    }

    /**
     * Removing first keeps one filter per type, so adding a new filter of an existing type
     * replaces it.
     */
    public void addSearchItem(final FolderFilter newSearchFilter) {
        removeSearchItem(newSearchFilter);
        searchItems.add(newSearchFilter);
    }

    /**
     * The lists are stored by reference, not copied. Swipe state is reset because positions no
     * longer match, and the current expanded state is kept.
     */
    public void setData(final List plainFolders, final List newFolders, final List hiddenFolders) {
        swipedPositions.clear();

        folders = plainFolders;
        this.hiddenFolders = hiddenFolders;
        otherFolders = newFolders;
        refreshItems(expanded);
    }

    @Override
    protected void onBindItem(BaseViewHolder viewHolder, int position) {
        // CourseViewHolder and HiddenCourseViewHolder are sibling subclasses, so only one of these
        // course branches runs for a given holder.
        if (viewHolder instanceof CourseViewHolder) {
            ((CourseViewHolder) viewHolder).bindCourse((FolderModel) getItems().get(position), position);
        }
        if (viewHolder instanceof MoreViewHolder) {
            ((MoreViewHolder) viewHolder).bindExpanded(expanded);
        }
        if (viewHolder instanceof HiddenCourseViewHolder) {
            final HiddenCourseViewHolder holder = (HiddenCourseViewHolder) viewHolder;
            final FolderModel folder = (FolderModel) getItems().get(position);
            holder.bindCourse(folder, position);
        }
        if (viewHolder instanceof RateViewHolder) {
            ((RateViewHolder) viewHolder).bindRate();
        }
        if (viewHolder instanceof WidgetViewHolder) {
            ((WidgetViewHolder) viewHolder).bindWidget();
        }
        if (viewHolder instanceof MotivationViewHolder) {
            ((MotivationViewHolder) viewHolder).bindMotivation();
        }
        if (viewHolder instanceof LearningStreakViewHolder) {
            ((LearningStreakViewHolder) viewHolder).bindStreak();
        }
        if (viewHolder instanceof PromoViewHolder) {
            ((PromoViewHolder) viewHolder).bindPromo();
        }
        if (viewHolder instanceof PromoDiscountViewHolder) {
            ((PromoDiscountViewHolder) viewHolder).bindDiscount();
        }
    }

    /**
     * Hiding removes the rate marker from the current items by equals(). Showing rebuilds the list
     * through refreshItems(), and the flag itself is stored afterwards.
     */
    public void setRateVisible(boolean visible) {
        if (!visible) {
            getItems().remove(new CourseFolder());
        } else {
            refreshItems(expanded);
        }
        rateVisible = visible;
        notifyDataSetChanged();
    }

    public void setWidgetVisible(boolean visible) {
        if (!visible) {
            getItems().remove(new SpecialFolder());
        } else {
            refreshItems(expanded);
        }
        widgetVisible = visible;
        notifyDataSetChanged();
    }

    /**
     * The new mode takes effect only on the next rebuild, because sorting happens inside
     * buildItems().
     */
    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public void bindHolder(final BaseViewHolder holder, final int position) {
        // The position tag is read back by moreClickListener to report which row toggled.
        holder.itemView.setTag(position);

        if (holder instanceof CourseViewHolder || holder instanceof HiddenCourseViewHolder) {
            final BaseCourseViewHolder courseHolder = (BaseCourseViewHolder) holder;
            final View view = courseHolder.clAction;
            // Course rows get the inherited item click listener on their action area, with the
            // position tagged on that view.
            view.setTag(position);
            view.setOnClickListener(itemClickListener);
        }

        if (holder instanceof MoreViewHolder) {
            holder.itemView.setOnClickListener(moreClickListener);
        }

        onBindItem(holder, position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            // The selected search filters and the full unfiltered list are handed to the project's
            // FolderFilter utility.
            protected List filterItems(List l) {
                return pl.milerio.utils.FolderFilter.filterFolders(l, getItems(expanded));
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                List filteredList;
                if(searchItems.size() == 0) {
                    filteredList = buildItems(expanded);
                }
                else {
                    filteredList = filterItems(searchItems);
                }
                final FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // With no search items, the list computed in performFiltering is not used and is
                // rebuilt here instead. A null filtered result leaves the list unchanged.
                if(searchItems.size() == 0){
                    getItems().clear();
                    getItems().addAll(getItems(expanded));
                    notifyDataSetChanged();
                }
                else {
                    List filteredList = (List) filterResults.values;
                    if(filteredList != null) {
                        getItems().clear();
                        getItems().addAll(filteredList);
                        notifyDataSetChanged();
                    }
                }
            }
        };
    }

    @Override
    public long getItemId(final int position) {
        // These ids stay stable across rebuilds. The expand row is -1, the rate card -4, the
        // widget card -5, and folder rows and the other cards use getId().
        switch (getItemViewType(position)) {
            case 3:
                return -1;

            case 2:
            case 4:
                return ((FolderModel) getItem(position)).getId();

            case 7:
                return -4;

            case 8:
                return -5;

            default:
                return ((FolderModel) getItem(position)).getId();
        }
    }

    @Override
    public int getItemViewType(final int position) {
        final FolderModel folder = (FolderModel) getItem(position);
        final Integer viewType = viewTypeOf(folder);
        if (viewType != null) {
            return viewType;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position,
                                 @NonNull List payloads) {
        bindWithPayloads((BaseViewHolder) holder, position, payloads);
    }

    /**
     * Holds the views and the bound folder shared by ordinary and hidden course rows. The fields
     * are filled by its binding class.
     */
    public static abstract class BaseCourseViewHolder extends BaseViewHolder {

        @BindView(R.id.cardCourse)
        MaterialCardView cardCourse;
        @BindView(R.id.groupStandard)
        Group groupStandard;
        @BindView(R.id.groupDone)
        Group groupDone;
        @BindView(R.id.ivThumb)
        ImageView ivThumb;
        @BindView(R.id.ivUnderline)
        ImageView ivUnderline;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvAction)
        TextView tvAction;
        @BindView(R.id.tvActionDone)
        TextView tvActionDone;
        @BindView(R.id.tvDone)
        TextView tvDone;
        @BindView(R.id.tvFlashcardsRemaining)
        TextView tvFlashcardsRemaining;
        @BindView(R.id.ivFlashcardsRectangle)
        ImageView ivFlashcardsRectangle;
        @BindView(R.id.ivFlashcardsDone)
        ImageView ivFlashcardsDone;
        @BindView(R.id.ivArrowRight)
        ImageView ivArrowRight;
        @BindView(R.id.learningProgress)
        LearningProgressView learningProgress;
        @BindView(R.id.clAction)
        ConstraintLayout clAction;
        @BindView(R.id.ibAudio)
        AppCompatImageButton ibAudio;
        @BindView(R.id.ibDelete)
        AppCompatImageButton ibDelete;
        @BindView(R.id.ibPin)
        AppCompatImageButton ibPin;
        @BindView(R.id.ivNewTodayTick)
        ImageView ivNewTodayTick;
        @BindView(R.id.ivConfettiLeft)
        ImageView ivConfettiLeft;
        @BindView(R.id.ivConfettiRight)
        ImageView ivConfettiRight;
        @BindView(R.id.swipeRevealLayout)
        SwipeRevealLayout swipeRevealLayout;
        @BindView(R.id.llOptions)
        LinearLayout llOptions;

        /**
         * This is the folder last passed to bindCourse(). The click handlers report it to the
         * listener.
         */
        protected FolderModel course;

        public BaseCourseViewHolder(final View itemView) {
            super(itemView);
        }

        private void bindImageAndProgress(final FolderModel course) {
            final Context context = getItemView().getContext();
            // Picasso loads the folder image asynchronously into the thumbnail, and a fixed color
            // filter tints it.
            Picasso.get()
                    .load(course.getImage())
                    .into(ivThumb);
            ivThumb.setColorFilter(ContextCompat.getColor(context, 2131099891));
            learningProgress.bindFolder(course, false);
        }

        /**
         * The position argument is not used here. Subclasses call this first and then adjust the
         * row on top of it.
         */
        void bindCourse(final FolderModel course, int position) {
            this.course = course;
            tvName.setText(course.getName());
            bindImageAndProgress(this.course);
        }
    }

    /**
     * Renders an ordinary course row with its progress counters, its done styling and its swipe
     * menu for delete, hide, settings, pin and audio.
     */
    class CourseViewHolder extends BaseCourseViewHolder {

        CourseViewHolder(final View itemView) {
            super(itemView);
        }

        private void setupSwipe() {
            // Opening and closing the swipe menu records or forgets this row's adapter position in
            // swipedPositions.
            swipeRevealLayout.setSwipeListener(new SwipeRevealLayout.SimpleSwipeListener() {
                @Override
                public void onOpened(SwipeRevealLayout view) {
                    super.onOpened(view);
                    swipedPositions.add(getAdapterPosition());
                }

                @Override
                public void onClosed(SwipeRevealLayout view) {
                    super.onClosed(view);
                    swipedPositions.remove(getAdapterPosition());
                }
            });

            // Because holders are recycled, the open state is restored from the set instead of
            // being carried over from the previous row.
            if (swipedPositions.contains(getAdapterPosition())) {
                swipeRevealLayout.open(false);
            } else {
                swipeRevealLayout.close(false);
            }
        }

        /**
         * Switches the row between its standard and done layouts. Done courses whose courseId
         * equals selectedCourseId get white foreground colors, an alternate card background,
         * confetti and a replacement thumbnail. Other done courses get a half-transparent
         * thumbnail.
         */
        private void applyDoneStyle(boolean done) {
            final Context context = MyCoursesListAdapter.this.getContext();

            ivFlashcardsRectangle.setVisibility(done ? View.GONE : View.VISIBLE);
            groupStandard.setVisibility(done ? View.GONE : View.VISIBLE);
            groupDone.setVisibility(done ? View.VISIBLE : View.GONE);

            tvDone.setTextColor(done && course.getCourseId()==selectedCourseId ? Color.WHITE : ContextCompat.getColor(context, 2131100659));
            tvActionDone.setTextColor(done && course.getCourseId()==selectedCourseId ? Color.WHITE : ContextCompat.getColor(context, 2131099875));
            ivFlashcardsDone.setColorFilter(done && course.getCourseId()==selectedCourseId? Color.WHITE : ContextCompat.getColor(context, 2131099875));
            ivArrowRight.setColorFilter(done && course.getCourseId()==selectedCourseId? Color.WHITE : ContextCompat.getColor(context, 2131099875));
            ivUnderline.setColorFilter(done && course.getCourseId()==selectedCourseId ? Color.WHITE : ContextCompat.getColor(context, 2131100659));
            cardCourse.setCardBackgroundColor(ContextCompat.getColor(context,
                    done && course.getCourseId()==selectedCourseId ? 2131099739 : 2131099738));
            ivConfettiLeft.setVisibility(done && course.getCourseId()==selectedCourseId ? View.VISIBLE : View.GONE);
            ivConfettiRight.setVisibility(done && course.getCourseId()==selectedCourseId ? View.VISIBLE : View.GONE);

            // The thumbnail is replaced only in the selected done case. Other binds reload the
            // image through Picasso in bindImageAndProgress().
            if(done && course.getCourseId()==selectedCourseId) {
                ivThumb.setImageResource(2131231194);
            }

            ivThumb.setAlpha(done && course.getCourseId()!=selectedCourseId ? 0.5f : 1f);

            tvName.setTextColor(ContextCompat.getColor(context,
                    done ? (course.getCourseId()==selectedCourseId ? 2131100659 : 2131100660) : 2131100657));

            llOptions.setPadding(
                    0,
                    (int) ViewUtils.dpToPx(done ? 5 : 2, context),
                    (int) ViewUtils.dpToPx(31, context),
                    0
            );

            // Outline shadow colors can be set only on API 28 (P) and later, so older devices keep
            // the default shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cardCourse.setOutlineSpotShadowColor(ContextCompat.getColor(context,
                        done ? 2131100617 : 2131099740));
                cardCourse.setOutlineAmbientShadowColor(ContextCompat.getColor(context,
                        done ? 2131100617 : 2131099740));
            }
        }

        /**
         * The counter and its rectangle show while remainingToday is above 0, and otherwise the
         * tick shows. For example, remainingToday 4 shows the counter, and 0 shows the tick. The
         * counter text is flashcardsToday(), not remainingToday.
         */
        private void showRemaining(final FolderModel folder) {
            ivNewTodayTick.setVisibility(View.GONE);
            tvFlashcardsRemaining.setVisibility(folder.getRemainingToday() > 0 ? View.VISIBLE : View.GONE);
            ivFlashcardsRectangle.setVisibility(folder.getRemainingToday() > 0 ? View.VISIBLE : View.GONE);
            tvFlashcardsRemaining.setAllCaps(false);
            ivNewTodayTick.setVisibility(folder.getRemainingToday() == 0 ? View.VISIBLE : View.GONE);
            tvFlashcardsRemaining.setText(Integer.toString(folder.flashcardsToday()));
        }

        @Override
        void bindCourse(final FolderModel course, final int position) {
            super.bindCourse(course, position);

            // New cards are excluded from today's remainder. For example, 10 remaining today with
            // 10 new gives 0, so hasRemaining then depends only on getRemaining().
            int remainingToday = this.course.getRemainingToday() - this.course.getNewToday();
            boolean hasRemaining = this.course.getRemaining() > 0 || remainingToday > 0;
            // A row stays clickable if cards remain, if it is a trial, or if the folder has no
            // cards at all.
            boolean clickable = hasRemaining || this.course.isTrial() || this.course.getAllCount() == 0;

            itemView.setClickable(clickable);
            tvAction.setEnabled(clickable);
            tvAction.setText(2131952454);

            ivNewTodayTick.setImageResource(2131231359);

            setupSwipe();

            // The row is first reset to the standard style, so a recycled holder that last showed
            // a done course does not keep that look.
            applyDoneStyle(false);

            // The trial and non-trial branches differ when nothing remains. A trial shows the tick
            // with its own icon and action text. A finished non-trial course hides the tick and
            // chooses action text based on getAllCount() and isMySets().
            if (this.course.isTrial()) {
                if (!hasRemaining) {
                    tvFlashcardsRemaining.setVisibility(View.GONE);
                    ivFlashcardsRectangle.setVisibility(View.GONE);
                    ivNewTodayTick.setVisibility(View.VISIBLE);
                    tvAction.setText(2131952448);
                    ivNewTodayTick.setImageResource(2131231268);
                } else if (this.course.isDone()) {
                    ivNewTodayTick.setVisibility(View.VISIBLE);
                    tvFlashcardsRemaining.setVisibility(View.GONE);
                    applyDoneStyle(true);
                } else {
                    showRemaining(this.course);
                }
            } else {
                if (!this.course.isDone()) {
                    showRemaining(this.course);
                } else {
                    if (!hasRemaining) {
                        if(this.course.getAllCount() == 0) {
                            if(!this.course.isMySets()) {
                                tvAction.setText(2131952460);
                            }
                            else {
                                tvAction.setText(2131952040);
                            }
                        } else {
                            tvAction.setText(2131952453);
                        }
                        tvFlashcardsRemaining.setVisibility(View.GONE);
                        ivFlashcardsRectangle.setVisibility(View.GONE);
                        ivNewTodayTick.setVisibility(View.GONE);
                    } else {
                        ivNewTodayTick.setVisibility(View.VISIBLE);
                        tvFlashcardsRemaining.setVisibility(View.GONE);
                        applyDoneStyle(true);
                    }
                }
            }

            // These are applied after the branches, so every row state sets audio, delete and pin
            // consistently.
            ibAudio.setEnabled(hasRemaining);
            ibDelete.setVisibility(this.course.isCanDelete() ? View.VISIBLE : View.GONE);
            ibPin.setImageResource(this.course.isPin() ? 2131231306 : 2131231307);
        }

        @OnClick(R.id.ibCourseDetails)
        public void ibCourseDetailsClicked() {
            listener.onCourseDetails(this.course);
        }

        @OnClick(R.id.ibDelete)
        public void ibDelete() {
            // A holder whose row is being removed or laid out has NO_POSITION, and acting then
            // would remove the wrong item.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            swipedPositions.remove(position);
            swipeRevealLayout.close(true);
            // The id is recorded before removal so that later rebuilds keep skipping the course
            // until removeRemovedId() is called.
            removedIds.add(course.getId());
            removeItem(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
            listener.onCourseDeleted(course);
        }

        /**
         * Only the swipe state is cleaned up here. Moving the course to the hidden section is left
         * to the listener.
         */
        @OnClick(R.id.ibHide)
        public void ibHide() {
            swipedPositions.remove(getAdapterPosition());
            swipeRevealLayout.close(true);
            listener.onCourseHidden(course);
        }

        @OnClick(R.id.ibSettings)
        public void ibSettings() {
            swipeRevealLayout.close(true);
            listener.onSettings(course);
        }

        @OnClick(R.id.ibPin)
        public void ibPin() {
            if (getAdapterPosition() == -1) return;
            // The folder at the current position is read instead of this.course, so the row acted
            // on matches the adapter's list. It is mutated in place, and the order is not
            // re-sorted until the next rebuild.
            final FolderModel course = (FolderModel) getItem(getAdapterPosition());
            course.setPin(!course.isPin());
            listener.onPinChanged(course, course.isPin());
            notifyDataSetChanged();
        }

        @OnClick(R.id.clAudio)
        public void clAudio() {
            if (getAdapterPosition() == -1) return;
            listener.onAudioClicked((FolderModel) getItem(getAdapterPosition()));
        }

    }

    /**
     * Renders a hidden course row. It has no counters or audio, and its swipe is locked, so the
     * only action is the details button.
     */
    class HiddenCourseViewHolder extends BaseCourseViewHolder {

        HiddenCourseViewHolder(final View itemView) {
            super(itemView);
        }

        @Override
        void bindCourse(final FolderModel course, final int position) {
            super.bindCourse(course, position);
            tvAction.setText(2131952456);
            ibAudio.setVisibility(View.GONE);
            ivNewTodayTick.setVisibility(View.GONE);
            tvFlashcardsRemaining.setVisibility(View.GONE);
            ivFlashcardsRectangle.setVisibility(View.GONE);
            // Locking the drag is why the hidden row wires only the details button.
            swipeRevealLayout.setLockDrag(true);
        }

        @OnClick(R.id.ibCourseDetails)
        public void ibCourseDetailsClicked() {
            // The row is removed locally before the listener is told, so the course leaves the
            // hidden section at once.
            final int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            removeItem(position);
            notifyItemRemoved(position);
            listener.onCourseDetails(course);
        }
    }

    static class MoreViewHolder extends BaseViewHolder {

        @BindView(R.id.tvExpandable)
        TextView tvExpandable;
        @BindView(R.id.ivExpandable)
        ImageView ivExpandable;

        MoreViewHolder(final View itemView) {
            super(itemView);
        }

        /**
         * The label and icon follow the adapter's expanded flag, which onBindItem passes in.
         */
        void bindExpanded(final boolean expanded) {
            tvExpandable.setText(expanded ? 2131952450 : 2131952458);
            ivExpandable.setImageResource(expanded ? 2131231145 : 2131231138);
        }
    }

    class LearningStreakViewHolder extends BaseViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.ivCheck)
        ImageView ivCheck;

        LearningStreakViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The quantity string takes streakDays both to choose the plural form and as its format
         * argument. Newlines are replaced so the title fits on one line. The icon tint depends on
         * streakActive.
         */
        void bindStreak() {
            tvTitle.setText(context.getResources().getQuantityString
                    (2131820573, streakDays, streakDays)
                    .replace("\n", " "));
            ivCheck.setColorFilter(ContextCompat.getColor(streakActive ?
                    context : context, streakActive ?
                    2131099752 : 2131099753));
        }

        @OnClick(R.id.mcLearningStreak)
        public void mcLearningStreakClicked() {
            listener.onStreakClicked();
        }
    }

    class MotivationViewHolder extends BaseViewHolder {

        @BindView(R.id.mcMotivation)
        MaterialCardView mcMotivation;

        @BindView(R.id.etMotivation)
        EditText etMotivation;

        @BindView(R.id.ibAccept)
        ImageButton ibAccept;

        @BindView(R.id.ibCancel)
        ImageButton ibCancel;

        MotivationViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        void bindMotivation() {
            // On a first start the list can arrive before the premium model; the next bind fills it.
            if (MilerioApplication.getInstance().getUserSettings().getUserPremium() == null) {
                return;
            }
            etMotivation
                    .setText
                            (MilerioApplication
                                    .getInstance()
                                    .getUserSettings()
                                    .getUserPremium()
                                    .getMotivation());
        }

        @OnClick(R.id.ibAccept)
        public void ibAcceptOnClick() {
            // The listener gets the text before focus is cleared and the local premium model is
            // updated. The model is then written back through setUserPremium so that the next bind
            // shows the saved text.
            listener.onMotivationSaved(null, etMotivation.getText().toString());
            listener.onMotivationClosed();
            etMotivation.clearFocus();

            PremiumModel user = MilerioApplication.getInstance().getUserSettings().getUserPremium();
            user.setMotivation(etMotivation.getText().toString());
            MilerioApplication.getInstance().getUserSettings().setUserPremium(user);
        }

        @OnClick(R.id.ibCancel)
        public void ibCancelOnClick() {
            // The saved motivation is restored, and focus is moved to the card so that the focus
            // handler hides the accept and cancel buttons.
            listener.onMotivationClosed();
            etMotivation
                    .setText
                            (MilerioApplication
                                    .getInstance()
                                    .getUserSettings()
                                    .getUserPremium()
                                    .getMotivation());
            etMotivation.clearFocus();
            mcMotivation.requestFocus();
        }

        @OnFocusChange(R.id.etMotivation)
        public void setEtMotivationOnClick(boolean hasFocus){
            // INVISIBLE keeps the buttons' space in the layout, so the text field does not shift
            // when focus changes.
            if(hasFocus){
                ibAccept.setVisibility(View.VISIBLE);
                ibCancel.setVisibility(View.VISIBLE);
            }
            else {
                ibAccept.setVisibility(View.INVISIBLE);
                ibCancel.setVisibility(View.INVISIBLE);
            }
        }
    }

    class PromoViewHolder extends BaseViewHolder {

        @BindView(R.id.tvPromoTitle)
        TextView tvPromoTitle;

        @BindView(R.id.ivConfetti)
        ImageView ivConfetti;

        @BindView(R.id.ivCrown)
        ImageView ivCrown;

        @BindView(R.id.mcPromo)
        MaterialCardView mcPromo;

        PromoViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Elevation is set to 0 on every bind. The last word of the title is made bold through
         * ViewUtils.setLastWordBold.
         */
        void bindPromo() {
            mcPromo.setCardElevation(0);
            ivConfetti.setElevation(0);
            ivCrown.setElevation(0);

            ViewUtils.setLastWordBold
                    (MyCoursesListAdapter.this.getContext(),
                            tvPromoTitle,
                            MyCoursesListAdapter.this.getContext().getString(2131952455));
        }

        @OnClick(R.id.mcPromo)
        public void ibCourseDetailsClicked() {
            listener.onPromoClicked();
        }
    }

    class PromoDiscountViewHolder extends BaseViewHolder {

        @BindView(R.id.countDownView)
        CountDownView countDownView;

        @BindView(R.id.tvPromoTitle)
        TextView tvPromoTitle;

        @BindView(R.id.ivConfetti)
        ImageView ivConfetti;

        @BindView(R.id.mcPromo)
        MaterialCardView mcPromo;

        PromoDiscountViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        void bindDiscount() {
            mcPromo.setCardElevation(0);
            ivConfetti.setElevation(0);

            String firstPart = MyCoursesListAdapter.this.getContext().getString(2131951739);
            String secondPart = MyCoursesListAdapter.this.getContext().getString(2131951740);
            final int lengthFirstPart = firstPart.length();
            // The two strings are joined with one space, and only the first part is bold. For
            // example, a first part of 3 characters bolds indices 0 to 3, exclusive of the end.
            final SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(String.format("%s %s", firstPart, secondPart));
            spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, lengthFirstPart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPromoTitle.setText(spannableBuilder);

            // The countdown length is the promo date minus the current time, in milliseconds.
            countDownView.startCountdown(FirebaseUtils.getInstance().getPromoDate().getTime() - new Date().getTime());
        }

        @OnClick(R.id.mcPromo)
        public void ibCourseDetailsClicked() {
            listener.onPromoClicked();
        }
    }

    class RateViewHolder extends BaseViewHolder {

        @BindView(R.id.rateView)
        RateView rateView;

        RateViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Each bind hands the adapter's rate listener to the card, so a recycled card reports to
         * the current listener.
         */
        void bindRate() {
            rateView.setListener(rateListener);
        }
    }

    class WidgetViewHolder extends BaseViewHolder {

        @BindView(R.id.widgetListView)
        WidgetListView widgetListView;

        WidgetViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Like the rate card, this sets the adapter's widget listener on every bind.
         */
        void bindWidget() {
            widgetListView.setListener(widgetListener);
        }
    }
}
