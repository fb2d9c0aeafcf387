/*
 * Turns a flat source list of folder, "more" header and course items into the rows a RecyclerView
 * shows, filtered by a search query and by which languages are expanded. setItems, setSearchQuery,
 * both toggle methods and the banner's hide click all go through reloadItemsAsync, which runs
 * buildItems on a background executor; buildItems posts the finished list to the main thread,
 * where dispatchDiffUpdates diffs it against getItems() and only then stores it. The two
 * expanded-language lists are shared state: the builder reads them to group courses and the bind
 * methods read them for arrow rotation. Binds that carry a Bundle payload animate a header's arrow
 * instead of doing a full rebind.
 */
package pl.milerio.view.course.base;

import courseitems.AdapterItem;
import courseitems.CourseItem;
import courseitems.FolderItem;
import courseitems.InstallVocappItem;
import courseitems.MoreHeaderItem;
import courseitems.PromoDiscountItem;
import courseitems.PromoItem;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.component.CountDownView;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.utils.AppStoreLauncher;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.utils.PromotionUtils;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.installVocapp.InstallVocappFragment;

import executors.BackgroundExecutor;
import coursesearch.CourseMatcher;
import executors.MainThreadExecutor;

public abstract class BaseProfessionalCoursesAdapter extends BaseRecyclerAdapter {

    /**
     * Source items as given to setData, before search and expand filtering. The displayed list is
     * getItems() from the base adapter.
     */
    protected List<AdapterItem> items;
    /**
     * Bundle keys under which getChangePayload stores a header's old and new expand state;
     * bindWithPayloads reads them back to pick the rotation animation.
     */
    protected final String wasExpandedKey = "WAS_EXPANDED";
    protected final String isExpandedKey = "IS_EXPANDED";

    /**
     * Language codes whose folder is expanded. groupItemsByLanguage puts courses into groups only
     * for these, and bindHeader reads it for the arrow angle.
     */
    protected List<String> expandedHeaderLangs;
    /**
     * Language codes whose "more" section is open. A course that fails the main-language test
     * joins the list only when its learn language is in both this list and expandedHeaderLangs.
     */
    protected List<String> expandedMoreLangs;

    /**
     * Starts empty, and every name contains "", so with no query every course matches.
     */
    private String searchQuery;

    public BaseProfessionalCoursesAdapter(Context context) {
        super(context);
        items = new ArrayList<>();
        expandedHeaderLangs = new ArrayList<>();
        expandedMoreLangs = new ArrayList<>();
        searchQuery = "";
    }

    /**
     * Runs on the main thread. The callback runs only after the diff is dispatched and the new
     * list stored, so a caller sees the updated getItems().
     */
    private void submitListAndRun(List<AdapterItem> list, Runnable onFinished) {
        dispatchDiffUpdates(list);

        if (onFinished != null) {
            onFinished.run();
        }
    }

    /**
     * Output order is: an optional promo row, then for each group in insertion order its header
     * (if shown) followed by its courses, then the optional install banner. Runs on the background
     * executor and hands the list to the main thread.
     */
    private void buildItems(Runnable onFinished) {
        List<AdapterItem> list = new ArrayList<>();

        AdapterItem promoHeader;
        // A missing premium object counts as no premium account. Such users get PromoDiscountItem
        // when PromotionUtils.hasAnyAccess() is true, else PromoItem.
        if (MilerioApplication.getInstance().getUserSettings().getUserPremium() == null ||
                !MilerioApplication.getInstance().getUserSettings().getUserPremium().hasPremiumAccount()) {
            if (PromotionUtils.hasAnyAccess()) {
                promoHeader = new PromoDiscountItem();
            } else {
                promoHeader = new PromoItem();
            }
            list.add(promoHeader);
        }

        // LinkedHashMap keeps the groups in the order groupItemsByLanguage inserts them, so
        // headers follow the source order.
        LinkedHashMap<AdapterItem, List<AdapterItem>> linkedHashMap = new LinkedHashMap<>();
        groupItemsByLanguage(linkedHashMap);
        for (AdapterItem item : linkedHashMap.keySet()) {
            // A folder header is listed only when one of its courses matched and the folder flag
            // is off; with the flag on, no folder header row is added here, but the group's
            // courses still are.
            if (item instanceof FolderItem && ((FolderItem) item).hasMatches() && !FeatureFlags.isCourseFoldersEnabled()) {
                list.add(item);
            }
            // A "more" header is listed only when a course in its group matched the query.
            if (item instanceof MoreHeaderItem && ((MoreHeaderItem) item).hasMatches()) {
                list.add(item);
            }

            if (linkedHashMap.get(item).size() > 0) {
                list.addAll(linkedHashMap.get(item));
            }
        }

        // Added after every group, so the banner is always the last row.
        addInstallVocappItem(list);
        // Handed to the main thread because dispatching diff updates notifies the RecyclerView.
        MainThreadExecutor.getInstance().execute(() -> submitListAndRun(list, onFinished));
    }

    /**
     * Walks the source items in order. Each folder or "more" header starts a group, keyed by a
     * fresh copy that carries the current expand state, and later matching courses go into the
     * current group. Matching courses are also counted per folder. Example: folder "de", then
     * matching course A with native language equal to the user's and matching course B with
     * another native language gives courseCount 1 and otherCourseCount 1.
     */
    private void groupItemsByLanguage(LinkedHashMap<AdapterItem, List<AdapterItem>> linkedHashMap) {
        String userLanguage = MilerioApplication.getInstance().getUserSettings().getUserPremium().getLanguage();
        FolderItem currentFolder = null;
        AdapterItem currentItem = null; //currentItem could be a MoreHeaderItem or a FolderItem
        int currentUserNatvieLanguageCount = 0;
        int currentUserNotNativeLanguageCount = 0;

        for (AdapterItem adapterItem : this.items) {
            // building folder items
            if (adapterItem instanceof FolderItem) {
                // Before moving on to the next folder, the previous folder gets its tallies; the
                // last folder is finished after the loop.
                if (currentFolder != null) {
                    currentFolder.setCourseCount(currentUserNatvieLanguageCount);
                    currentFolder.setOtherCourseCount(currentUserNotNativeLanguageCount);
                }
                FolderItem folderItem = ((FolderItem) adapterItem);
                // A new FolderItem is built instead of reusing the source one, so the rows now
                // displayed keep their old expand flag and the diff can compare the two states.
                currentFolder = new FolderItem(folderItem.getLanguageCode(), folderItem.getCourseCount(),
                        folderItem.getOtherCourseCount(), folderItem.getFlagUrl());
                currentItem = currentFolder;
                // With the folder flag on, every folder language is added to expandedHeaderLangs
                // on each build, so every folder is treated as expanded.
                if (FeatureFlags.isCourseFoldersEnabled()) {
                    expandedHeaderLangs.add(folderItem.getLanguageCode());
                }
                currentFolder.setExpanded(expandedHeaderLangs.contains(folderItem.getLanguageCode()));
                // A group is created only if no equal key already holds one.
                if (linkedHashMap.get(currentItem) == null) {
                    linkedHashMap.put(currentItem, new ArrayList<>());
                }
                // Counters restart for the new folder.
                currentUserNatvieLanguageCount = 0;
                currentUserNotNativeLanguageCount = 0;
            }
            // building "more" header items
            if (adapterItem instanceof MoreHeaderItem) {
                MoreHeaderItem moreHeaderItem = (MoreHeaderItem) adapterItem;
                MoreHeaderItem item = new MoreHeaderItem(moreHeaderItem.getLanguageCode());
                item.setExpanded(expandedMoreLangs.contains(moreHeaderItem.getLanguageCode()));

                // The "more" header becomes the group target only if its language is expanded;
                // otherwise currentItem stays on the folder, and the courses that follow join the
                // folder's group.
                if (expandedHeaderLangs.contains(moreHeaderItem.getLanguageCode())) {
                    if (linkedHashMap.get(item) == null) {
                        linkedHashMap.put(item, new ArrayList<>());
                    }
                    currentItem = item;
                }
            }
            // building course items
            if (adapterItem instanceof CourseItem) {
                CourseModel courseItem = ((CourseItem) adapterItem).getCourse();
                // The name test is a case-insensitive substring match; CourseMatcher gives a
                // second chance through its own matching.
                boolean matchesName = courseItem.getName().toLowerCase().contains(this.searchQuery.toLowerCase());
                boolean matchesAlias = CourseMatcher.matches(courseItem, this.searchQuery);

                if (matchesName || matchesAlias ) {
                    if (currentItem instanceof FolderItem) {
                        ((FolderItem) currentItem).setHasMatches(true);
                    }

                    // Also marks the enclosing folder, so a folder whose only matches sit in its
                    // "more" section still counts as matched.
                    if (currentItem instanceof MoreHeaderItem) {
                        ((MoreHeaderItem) currentItem).setHasMatches(true);
                        currentFolder.setHasMatches(true);
                    }

                    String userLearningLanguage = MilerioApplication.getInstance().getUserSettings().getUserPremium().getLanguage();
                    String courseLearnLanguage = courseItem.getLearnLang();
                    String courseNativeLanguage = courseItem.getNativeLang();

                    // Matching courses that appear before any header are counted but placed in no
                    // group.
                    if (currentItem != null) {
                        // Courses taught in the user's language (or in the learned language itself) are shown
                        // under an expanded header; the others only when their "more" section is expanded too.
                        if ((courseNativeLanguage.equals(userLearningLanguage) || courseNativeLanguage.equals(courseLearnLanguage))
                                && expandedHeaderLangs.contains(courseLearnLanguage)) {
                            linkedHashMap.get(currentItem).add(adapterItem);
                        } else if (expandedHeaderLangs.contains(courseLearnLanguage)
                                && expandedMoreLangs.contains(courseLearnLanguage)) {
                            linkedHashMap.get(currentItem).add(adapterItem);
                        }
                    }

                    // A matching course counts toward courseCount when its native language equals
                    // its learn language or the user's language, and toward otherCourseCount
                    // otherwise.
                    boolean isLearningLanguageEmpty =
                            courseItem.getLearnLang().equals(courseLearnLanguage)
                                    && courseItem.getNativeLang().equals(courseLearnLanguage);
                    boolean isNativeLanguagePhoneLanguage = courseItem.getNativeLang().equals(userLanguage);
                    if (isLearningLanguageEmpty || isNativeLanguagePhoneLanguage) {
                        currentUserNatvieLanguageCount = currentUserNatvieLanguageCount + 1;
                    } else {
                        currentUserNotNativeLanguageCount = currentUserNotNativeLanguageCount + 1;
                    }
                }
            }
        }
        // Stores the tallies of the last folder, which no later folder item would trigger.
        if (currentFolder != null) {
            currentFolder.setCourseCount(currentUserNatvieLanguageCount);
            currentFolder.setOtherCourseCount(currentUserNotNativeLanguageCount);
        }
    }


    /**
     * getItems() must still return the old list while the diff runs. That is why the new list is
     * stored only after the updates are dispatched.
     */
    private void dispatchDiffUpdates(List<AdapterItem> items) {
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return getItems().size();
            }

            @Override
            public int getNewListSize() {
                return items.size();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // Type 1 is a folder header and 2 a "more" header. DiffUtil calls this only after
                // areItemsTheSame returned true, so the new item has the same type and the cast
                // holds.
                if (((AdapterItem) getItems().get(oldItemPosition)).getType() == 1) {
                    FolderItem oldItem = getHeaderItem(oldItemPosition);
                    FolderItem newItem = (FolderItem) items.get(newItemPosition);

                    // A header stays unchanged only if its expand state, both counts and its
                    // position all stay the same; a header that moved gets rebound.
                    boolean areHeadersSame = oldItem.isExpanded() == newItem.isExpanded() &&
                            oldItem.getCourseCount() == newItem.getCourseCount() &&
                            oldItem.getOtherCourseCount() == newItem.getOtherCourseCount() &&
                            (oldItemPosition == newItemPosition);

                    return areHeadersSame;
                } else if (((AdapterItem) getItems().get(oldItemPosition)).getType() == 2) {
                    MoreHeaderItem oldItem = getMoreHeaderItem(oldItemPosition);
                    MoreHeaderItem newItem = (MoreHeaderItem) items.get(newItemPosition);

                    boolean areMoreHeadersSame = (oldItem.isExpanded() == newItem.isExpanded()) && (oldItemPosition == newItemPosition);
                    return areMoreHeadersSame;
                }
                // Any other row counts as unchanged only at the same position, so rows that shift
                // are rebound.
                return (oldItemPosition == newItemPosition);
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Identity needs the same type. Courses are then compared by name and both header
                // kinds by language code; rows of any other type, such as promo or banner, match
                // on type alone.
                if (((AdapterItem) getItems().get(oldItemPosition)).getType() == items.get(newItemPosition).getType()) {
                    if (((AdapterItem) getItems().get(oldItemPosition)).getType() == 0) {
                        String oldName = getCourseItem(oldItemPosition).getCourse().getName();
                        String newName = ((CourseItem) items.get(newItemPosition)).getCourse().getName();

                        return oldName.equals(newName);
                    } else if (((AdapterItem) getItems().get(oldItemPosition)).getType() == 1) {
                        String oldLearnName = getHeaderItem(oldItemPosition).getLanguageCode();
                        String newLearnLang = ((FolderItem) items.get(newItemPosition)).getLanguageCode();

                        return oldLearnName.equals(newLearnLang);
                    } else if (((AdapterItem) getItems().get(oldItemPosition)).getType() == 2) {
                        String oldNativeLang = getMoreHeaderItem(oldItemPosition).getLanguageCode();
                        String newNativeLang = ((MoreHeaderItem) items.get(newItemPosition)).getLanguageCode();

                        return oldNativeLang.equals(newNativeLang);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                // Header changes carry old and new expand flags so bindWithPayloads can animate
                // the arrow. Returning null for other types leads to a full bind through
                // onBindItem.
                if (((AdapterItem) getItems().get(oldItemPosition)).getType() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(wasExpandedKey, getHeaderItem(oldItemPosition).isExpanded());
                    bundle.putBoolean(isExpandedKey, ((FolderItem) items.get(newItemPosition)).isExpanded());

                    return bundle;
                } else if (((AdapterItem) getItems().get(oldItemPosition)).getType() == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(wasExpandedKey, getMoreHeaderItem(oldItemPosition).isExpanded());
                    bundle.putBoolean(isExpandedKey, ((MoreHeaderItem) items.get(newItemPosition)).isExpanded());

                    return bundle;
                }
                return null;
            }
        }).dispatchUpdatesTo(BaseProfessionalCoursesAdapter.this);
        super.setItems(items, false);
    }

    private void addInstallVocappItem(List<AdapterItem> list) {
        // The banner needs both the folder flag and InstallVocappFragment.shouldShowBanner() to be
        // true.
        if (FeatureFlags.isCourseFoldersEnabled() && InstallVocappFragment.shouldShowBanner()) {
            AdapterItem installVocappItem = new InstallVocappItem();
            list.add(installVocappItem);
        }
    }

    /**
     * The view type is the item's own getType(), the same codes the diff callback compares.
     */
    @Override
    public int getItemViewType(int position) {
        AdapterItem item = (AdapterItem) getItem(position);
        return item.getType();
    }

    /**
     * Casts without checking, so a position that holds another item type throws
     * ClassCastException; the same holds for the two getters below.
     */
    protected FolderItem getHeaderItem(int position) {
        return (FolderItem) getItems().get(position);
    }

    protected MoreHeaderItem getMoreHeaderItem(int position) {
        return (MoreHeaderItem) getItems().get(position);
    }

    protected CourseItem getCourseItem(int position) {
        return (CourseItem) getItems().get(position);
    }

    /**
     * Replaces the source list and rebuilds off the main thread; the displayed rows change only
     * later, once the main thread applies the diff. Elements must be AdapterItem.
     */
    @Override
    public void setItems(List items) {
        this.items = items;
        reloadItemsAsync(null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List payloads) {
        bindWithPayloads((BaseViewHolder) viewHolder, position, payloads);
    }

    /**
     * The tag is reset on every bind, payload binds included, so it always holds the row's current
     * position.
     */
    public void bindWithPayloads(BaseViewHolder viewHolder, int position, @androidx.annotation.NonNull List payloads) {
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(itemClickListener);

        // With no payload, the row gets a full bind through onBindItem.
        if (payloads.isEmpty()) {
            onBindItem(viewHolder, position);
        } else {
            int itemViewType = getItemViewType(position);

            // Only the first payload is read. For a folder header the count text is refreshed, and
            // the arrow turns between 0 and 180 degrees when the state changed.
            if (itemViewType == 1) {
                Bundle o = (Bundle) payloads.get(0);
                boolean wasExpanded = o.getBoolean(wasExpandedKey);
                boolean isExpanded = o.getBoolean(isExpandedKey);
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
                FolderItem headerItem = getHeaderItem(position);

                // With no other courses, the course_count plural gets courseCount; otherwise
                // course_count_visible gets both numbers. In both cases the plural form follows
                // courseCount.
                if (headerItem.getOtherCourseCount() == 0) {
                    headerViewHolder.getTvCoursesCount().setText(MilerioApplication.getInstance().getResources()
                            .getQuantityString(R.plurals.course_count, headerItem.getCourseCount(), headerItem.getCourseCount()));
                } else {
                    headerViewHolder.getTvCoursesCount().setText(MilerioApplication.getInstance().getResources()
                            .getQuantityString(R.plurals.course_count_visible, headerItem.getCourseCount(), headerItem.getCourseCount(),
                                    headerItem.getOtherCourseCount()));
                }

                // No animation when the state is unchanged, so the arrow keeps the angle set by
                // bindHeader.
                if (wasExpanded != isExpanded) {
                    ObjectAnimator animator = createRotationAnimator(headerViewHolder.getIvExpandable(),
                            wasExpanded ? 180.0f : 0.0f, isExpanded ? 180.0f : 0.0f);
                    animator.start();
                }
            } else if (getItemViewType(position) == 2) {
                Bundle o = (Bundle) payloads.get(0);
                boolean wasExpanded = o.getBoolean(wasExpandedKey);
                boolean isExpanded = o.getBoolean(isExpandedKey);
                MoreHeaderViewHolder moreHeaderViewHolder = (MoreHeaderViewHolder) viewHolder;

                if (wasExpanded != isExpanded) {
                    ObjectAnimator animator = createRotationAnimator(moreHeaderViewHolder.getIvExpandable(),
                            wasExpanded ? 180.0f : 0.0f, isExpanded ? 180.0f : 0.0f);
                    animator.start();
                }
            }
        }


    }

    /**
     * The query applies on the next rebuild, which this call starts; "" shows every course.
     */
    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
        reloadItemsAsync(null);
    }

    /**
     * Only marks currently displayed folders as expanded, never collapses any, and starts no
     * rebuild. The caller's list is kept by reference, so later toggles change that same list.
     */
    public void setExpandedHeaders(List<String> expandedHeaderLangs) {
        for (AdapterItem item : (List<AdapterItem>) getItems()) {
            if (item instanceof FolderItem) {
                FolderItem headerItem = (FolderItem) item;
                if (expandedHeaderLangs.contains(headerItem.getLanguageCode())) {
                    headerItem.setExpanded(true);
                }
            }
        }
        this.expandedHeaderLangs = expandedHeaderLangs;
    }

    /**
     * Fills the language name, the count text and the flag image. The arrow angle comes from
     * expandedHeaderLangs, not from the item's own flag.
     */
    protected void bindHeader(BaseViewHolder viewHolder, int position) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        FolderItem headerItem = getHeaderItem(position);
        String learnLang = headerItem.getLanguageCode();

        String learnLangName = MilerioApplication.getInstance().getLanguagesAssistant().findLanguageByCode(learnLang).getName();
        headerViewHolder.getTvLangName().setText(learnLangName);
        if (headerItem.getOtherCourseCount() == 0) {
            headerViewHolder.getTvCoursesCount().setText(MilerioApplication.getInstance().getResources()
                    .getQuantityString(R.plurals.course_count, headerItem.getCourseCount(), headerItem.getCourseCount()));
        } else {
            headerViewHolder.getTvCoursesCount().setText(MilerioApplication.getInstance().getResources()
                    .getQuantityString(R.plurals.course_count_visible, headerItem.getCourseCount(), headerItem.getCourseCount(),
                            headerItem.getOtherCourseCount()));
        }

        float rotation = expandedHeaderLangs.contains(learnLang) ? 180.0f : 0.0f;
        headerViewHolder.getIvExpandable().setRotation(rotation);

        Picasso.get().load(headerItem.getFlagUrl()).into(headerViewHolder.getCivLessonFlag());
    }

    /**
     * Empty hook that subclasses may override.
     */
    protected void prepare() {

    }

    /**
     * Sets only the arrow angle: 180 degrees when the language is in expandedMoreLangs, else 0.
     */
    protected void bindMoreHeader(BaseViewHolder viewHolder, int position) {
        MoreHeaderItem moreHeaderItem = getMoreHeaderItem(position);
        String nativeLang = moreHeaderItem.getLanguageCode();
        MoreHeaderViewHolder moreHeaderViewHolder = (MoreHeaderViewHolder) viewHolder;

        float rotation = expandedMoreLangs.contains(nativeLang) ? 180.0f : 0.0f;
        moreHeaderViewHolder.getIvExpandable().setRotation(rotation);

    }

    protected void bindSimpleItem(BaseViewHolder viewHolder, int position) {
    }

    /**
     * Removes card and confetti elevation, then builds the title as experiment text, a space and
     * speed text, with only the experiment part in bold. Example: an experiment text of length 3
     * makes the bold span cover 0 to 3, leaving the space and speed text plain.
     */
    protected void bindPromoDiscount(BaseViewHolder viewHolder, int position) {
        PromoDiscountViewHolder promoViewHolder = (PromoDiscountViewHolder) viewHolder;
        promoViewHolder.mcPromo.setCardElevation(0.0F);
        promoViewHolder.ivConfetti.setElevation(0.0F);

        String experiment = getContext().getString(R.string.exam_checklist_experiment);
        String speed = getContext().getString(R.string.exam_speedrun_promo);

        int offset = experiment.length();
        SpannableStringBuilder sb = new SpannableStringBuilder(String.format("%s %s", experiment, speed));
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        promoViewHolder.tvPromoTitle.setText(sb);
    }

    /**
     * Flips this language's membership and rebuilds; onFinished runs on the main thread after the
     * new list is in place.
     */
    public void toggleMoreExpanded(String langCode, Runnable onFinished) {
        if (expandedMoreLangs.contains(langCode)) {
            expandedMoreLangs.remove(langCode);
        } else {
            expandedMoreLangs.add(langCode);
        }
        reloadItemsAsync(onFinished);
    }

    /**
     * Same flip as for "more" sections, applied to folder expand state.
     */
    public void toggleHeaderExpanded(String langCode, Runnable onFinished) {
        if (expandedHeaderLangs.contains(langCode)) {
            expandedHeaderLangs.remove(langCode);
        } else {
            expandedHeaderLangs.add(langCode);
        }
        reloadItemsAsync(onFinished);
    }


    /**
     * Animates the view's rotation property over 300 ms; callers pass 0 or 180 degrees.
     */
    protected ObjectAnimator createRotationAnimator(View view, float startRotation, float endRotation) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", startRotation, endRotation);
        animator.setDuration(300);
        return animator;
    }

    /**
     * Each call builds and posts its own list, so several quick calls lead to several diffs.
     */
    protected void reloadItemsAsync(@Nullable Runnable onFinished) {
        BackgroundExecutor.getInstance().execute(() -> buildItems(onFinished));
    }

    /**
     * The fields are filled when the holder's views are bound; the bind methods reach them through
     * these getters.
     */
    public class HeaderViewHolder extends BaseViewHolder {
        @BindView(2131363209)
        TextView tvLangName;
        @BindView(2131363141)
        TextView tvCoursesCount;
        @BindView(2131362548)
        ImageView ivExpandable;
        @BindView(2131362578)
        ImageView civLessonFlag;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }


        public ImageView getCivLessonFlag() {
            return civLessonFlag;
        }

        public ImageView getIvExpandable() {
            return ivExpandable;
        }

        public TextView getTvCoursesCount() {
            return tvCoursesCount;
        }

        public TextView getTvLangName() {
            return tvLangName;
        }
    }

    /**
     * Holds only the arrow, which bindMoreHeader and payload binds rotate.
     */
    public class MoreHeaderViewHolder extends BaseViewHolder {
        @BindView(2131362548)
        ImageView ivExpandable;

        public MoreHeaderViewHolder(View itemView) {
            super(itemView);
        }

        public ImageView getIvExpandable() {
            return ivExpandable;
        }
    }

    public class PlainViewHolder extends BaseViewHolder {
        public PlainViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The title is set once, when the holder is created, with its last word in bold; binding does
     * not touch it again.
     */
    public class PromoViewHolder extends BaseViewHolder {
        @BindView(2131363267)
        TextView tvPromoTitle;

        public PromoViewHolder(View itemView) {
            super(itemView);

            String textToSet = BaseProfessionalCoursesAdapter.this.getContext().getString(R.string.do_egzaminu);
            ViewUtils.setLastWordBold(BaseProfessionalCoursesAdapter.this.getContext(), tvPromoTitle, textToSet);
        }
    }

    /**
     * The countdown starts once per holder, with the milliseconds from now until the promo date
     * from FirebaseUtils. Example: a date two hours ahead gives 7,200,000; a date in the past
     * gives a negative value.
     */
    public class PromoDiscountViewHolder extends BaseViewHolder {
        @BindView(2131362201)
        CountDownView countDownView;
        @BindView(2131363267)
        TextView tvPromoTitle;
        @BindView(2131362538)
        ImageView ivConfetti;
        @BindView(2131362710)
        MaterialCardView mcPromo;

        public PromoDiscountViewHolder(View itemView) {
            super(itemView);

            Date discountTimeFromServer = FirebaseUtils.getInstance().getPromoDate();
            long countdownTime = discountTimeFromServer.getTime() - new Date().getTime();
            countDownView.startCountdown(countdownTime);
        }
    }

    public class InstallVocappViewHolder extends BaseViewHolder {
        public InstallVocappViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Opens the app store through AppStoreLauncher using the application context.
         */
        @OnClick(2131362006)
        public void onTvInstallVocappClicked() {
            AppStoreLauncher.installVocApp(MilerioApplication.getInstance());
        }

        /**
         * Saves the current time as the banner-hidden date, then rebuilds so addInstallVocappItem
         * checks the banner condition again.
         */
        @OnClick(2131362005)
        public void onBtHideClicked() {
            MilerioApplication.getInstance().getUserSettings().setVocappBannerHiddenDate(new Date());
            reloadItemsAsync(null);
        }
    }
}
