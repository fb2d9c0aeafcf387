/*
 * Backs the language list with one adapter that mixes three row kinds. Each ListItem reports its
 * own view type, and getItemViewType passes it on. onCreateViewHolder inflates the matching layout
 * and holder, and onBindItem hands the item to that holder's bindItem. Search filtering from the
 * base adapter reaches matchesItemFilter, where only language rows can match. LanguageItemDto also
 * carries the grade selection that the fragment changes, and Parceler can parcel it.
 */
package pl.milerio.view.language.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import recycler.BaseListAdapter;
import recycler.BaseViewHolder;

import org.parceler.Parcel;

import pl.milerio.R;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.view.language.grid.LanguagesGridAdapter;

public class LanguagesListAdapter extends BaseListAdapter {

    LanguagesListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, int position) {
        bindViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(final int position) {
        ListItem listItem = (ListItem) getItem(position);
        return listItem.getItemType();
    }

    @Override
    protected boolean matchesFilter(Object map, String filter) {
        return matchesItemFilter((ListItem) map, filter);
    }

    protected void bindViewHolder(ItemViewHolder holder, final int position) {
        // The fragment casts the clicked view's tag to Integer and uses it as the row position for
        // notifyItemChanged, so this tag must stay an Integer position.
        holder.itemView.setTag(position);
        holder.bindItem((ListItem) getItem(position));
    }

    protected boolean matchesItemFilter(ListItem item, String filter) {
        // Header and change-order rows always return false, so they drop out of filtered results.
        // Language rows match by case-insensitive substring; for example, the filter "ENG" matches
        // the display name "English".
        switch (item.getItemType()) {
            case 111:
            case 333:
                return false;
            case 222:
                LanguagesListAdapter.LanguageItemDto dto = (LanguagesListAdapter.LanguageItemDto)item;
                return dto.getDisplayName().toLowerCase().contains(filter.toLowerCase());
            default:
                throw new IllegalArgumentException("Unsupported item type: " + item.getItemType());
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These cases must match the getItemType values of the item classes below. An unknown type
        // throws at once rather than producing a blank row.
        switch (viewType) {
            case 111:
                return new LanguageHeaderVH(inflate(R.layout.language_header_item, parent));
            case 222:
                return new LanguageItemVH(inflate(R.layout.language_list_item, parent));
            case 333:
                return new LanguageChangeVH(inflate(R.layout.language_change_item, parent));
            default:
                throw new IllegalArgumentException("Not supported view type " + viewType);
        }
    }

    /**
     * Section header row. It holds a string resource id rather than text, and the header holder
     * resolves it when the row is bound.
     */
    public static class HeaderItem extends ListItem {

        private final int headerTextResId;

        HeaderItem(int headerTextResId) {
            this.headerTextResId = headerTextResId;
        }

        int getHeaderTextResId() {
            return headerTextResId;
        }

        @Override
        int getItemType() {
            return 111;
        }
    }

    /**
     * Language row. The public no-arg constructor and the setters are what the parcel reader uses.
     * marked and grade start unset, and the fragment sets or clears them together.
     */
    @Parcel
    public static class LanguageItemDto extends ListItem {
        private String displayName;

        private LanguageModel language;


        private boolean marked;


        private LanguagesGridAdapter.LanguageGrade grade;

        public LanguageItemDto() {
        }

        LanguageItemDto(LanguageModel language, String displayName) {
            this.language = language;
            this.displayName = displayName;
            this.marked = false;
            this.grade = null;
        }

        public String getDisplayName() {
            return displayName;
        }

        @Override
        int getItemType() {
            return 222;
        }

        public LanguagesGridAdapter.LanguageGrade getGrade() {
            return grade;
        }

        public LanguageModel getLanguage() {
            return language;
        }

        public boolean isMarked() {
            return marked;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setGrade(LanguagesGridAdapter.LanguageGrade grade) {
            this.grade = grade;
        }

        public void setLanguage(LanguageModel language) {
            this.language = language;
        }

        public void setMarked(boolean marked) {
            this.marked = marked;
        }
    }

    public static class ChangeItem extends ListItem {

        ChangeItem() {
        }

        @Override
        int getItemType() {
            return 333;
        }
    }

    public abstract static class ListItem {

        // View type of the row: 111 header, 222 language, 333 change-order entry.
        abstract int getItemType();
    }

    /**
     * Shared base, so bindViewHolder can bind any row through bindItem without knowing its
     * concrete holder.
     */
    abstract static class ItemViewHolder extends BaseViewHolder {
        abstract void bindItem(ListItem item);

        ItemViewHolder(View itemView) { super(itemView); }
    }

    static class LanguageHeaderVH extends ItemViewHolder {

        @BindView(R.id.header_name)
        TextView headerName;

        LanguageHeaderVH(View view) {
            super(view);
        }

        @Override
        public void bindItem(ListItem listItem) {
            // This relies on onCreateViewHolder pairing type 111 with this holder. Any other item
            // here would throw ClassCastException.
            HeaderItem header = (HeaderItem) listItem;
            headerName.setText(header.getHeaderTextResId());
        }
    }

    static class LanguageItemVH extends ItemViewHolder {

        @BindView(R.id.tv_language_name)
        TextView tvLanguageName;

        @BindView(R.id.iv_language_flag)
        ImageView ivLanguageFlag;

        @BindView(R.id.tv_grade)
        TextView tvGrade;

        LanguageItemVH(View view) { super(view); }

        @Override
        public void bindItem(ListItem listItem) {
            LanguageItemDto dto = (LanguagesListAdapter.LanguageItemDto) listItem;
            tvLanguageName.setText(dto.getDisplayName());
            // Picasso loads the flag image into the reused ImageView. getLanguage must not return
            // null here.
            Picasso.get().load(dto.getLanguage().getCircleImage256()).into(ivLanguageFlag);
            // The label shows only when both conditions hold. For example, a marked row with a
            // null grade, or an unmarked row that still has a grade, keeps it hidden.
            tvGrade.setVisibility(dto.isMarked() && dto.getGrade() != null ? View.VISIBLE : View.GONE);
            if (dto.getGrade() != null) {
                tvGrade.setText(dto.getGrade().getLabel());
            }
        }
    }

    static class LanguageChangeVH extends ItemViewHolder {
        @BindView(R.id.tv_language_name)
        TextView tvLanguageName;

        LanguageChangeVH(View view) {
            super(view);
        }

        /**
         * No per-item data is bound, so every change-order row looks the same.
         */
        @Override
        public void bindItem(ListItem listItem) {

        }
    }
}
