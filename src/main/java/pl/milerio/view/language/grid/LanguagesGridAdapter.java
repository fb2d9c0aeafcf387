/*
 * Feeds a two-column language picker. setItems splits the DTOs into a popular section and an
 * all-languages section, each led by a header row, and records the adapter position of each
 * header. getItemViewType checks those positions, onCreateViewHolder inflates a header or tile
 * layout to match, and binding sets either a section title or a tile. Headers take adapter
 * positions, so getItem subtracts the headers placed so far before indexing the item list.
 * setItems must run before any type lookup or bind, since both maps stay null until then.
 */
package pl.milerio.view.language.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.parceler.Parcel;

import pl.milerio.R;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LanguageModel;

public class LanguagesGridAdapter extends recycler.BaseRecyclerAdapter<LanguagesGridAdapter.LanguageGridDto, LanguagesGridAdapter.GridViewHolder> {

    /**
     * Section key (0 popular, 1 all) to its SectionGroup; insertion order is the display order.
     */
    private LinkedHashMap headerSections;
    /**
     * Section key to the adapter position of that section's header row.
     */
    private LinkedHashMap headerPositions;

    private boolean headerVisible;

    /**
     * The fragment's span lookup compares against 0 directly, so the header type must stay 0.
     */
    private final int viewTypeHeader = 0;
    private final int viewTypeItem = 1;

    // Number of section headers placed up to the given adapter position
    private int getSectionOffset(int position) {
        int result = 0;
        int offset = 0;
        int sectionStart = 0;

        // Example with 3 popular and 5 other languages: positions 0 to 3 fall in the first window
        // and give 1. For position 4 the first window ends at 3, sectionStart becomes 4, and the
        // second window, 4 to 9, gives 2. A position past every window returns 0.
        for (Object i : headerSections.keySet()) {
            offset += ((SectionGroup) headerSections.get(i)).languages.size();
            if(position >= sectionStart && position <= offset) {
                result = ((int) i) + 1;
                break;
            }
            // The next section starts after this section's rows plus its header.
            sectionStart += ((SectionGroup) headerSections.get(i)).languages.size() + 1;
            offset++;
        }

        return result;
    }

    public enum LanguageGrade {
        A_GRADE {
            @Override
            public int getResId() {
                return R.id.action_a_grade;
            }

            @Override
            public String getLabel() {
                return "A";
            }
        },
        B_GRADE {
            @Override
            public int getResId() {
                return R.id.action_b_grade;
            }

            @Override
            public String getLabel() {
                return "B";
            }
        },
        C_GRADE {
            @Override
            public int getResId() {
                return R.id.action_c_grade;
            }

            @Override
            public String getLabel() {
                return "C";
            }
        };

        /**
         * Returns null when no grade uses the id, for example a menu item outside the three grade
         * entries.
         */
        public static LanguageGrade fromResId(int resId){
            for (LanguageGrade grade : values()) {
                if(grade.getResId() == resId) {
                    return grade;
                }
            }
            return null;
        }

        /**
         * Exact, case-sensitive match against the labels A, B and C; anything else gives null.
         */
        public static LanguageGrade fromLabel(String label) {
            for (LanguageGrade grade : values()) {
                if(grade.getLabel().equals(label)) {
                    return grade;
                }
            }
            return null;
        }

        public abstract int getResId();

        public abstract String getLabel();
    }

    /**
     * Row model for one tile: the language, an optional grade, the marked flag and the shown name.
     * The fragment sets and clears grade together with marked. The Parcelable wrapper rebuilds it
     * through the no-argument constructor and the setters.
     */
    @Parcel
    public static class LanguageGridDto {
        private LanguageModel language;
        private LanguageGrade grade;
        private boolean marked;
        private String displayName;

        public LanguageGridDto() {}

        /**
         * Uses the language's own name as the display name, so lang must not be null.
         */
        public LanguageGridDto(LanguageModel lang) {
            this(lang, lang.getName());
        }

        public LanguageGridDto(LanguageModel lang, String displayName) {
            this.language = lang;
            this.marked = false;
            this.grade = null;
            this.displayName = displayName;
        }

        public LanguageModel getLanguage() {
            return language;
        }

        public void setLanguage(LanguageModel language) {
            this.language = language;
        }

        public LanguageGrade getGrade() {
            return grade;
        }

        public void setGrade(LanguageGrade grade) {
            this.grade = grade;
        }

        public boolean isMarked() {
            return marked;
        }

        public void setMarked(boolean marked) {
            this.marked = marked;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }
    }

    /**
     * One section: a title string resource and the DTOs assigned to it, in input order.
     */
    class SectionGroup {
        int titleResId;
        List languages;

        public SectionGroup(int titleResId) {
            this.titleResId = titleResId;
            this.languages = new ArrayList();
        }

        public void addLanguage(LanguageGridDto language) {
            languages.add(language);
        }
    }

    abstract class GridViewHolder extends recycler.BaseViewHolder {

        public GridViewHolder(View view) {
            super(view);
        }
    }

    class LanguageGridViewHolderItem extends GridViewHolder {

        @BindView(R.id.tvLanguageName)
        TextView tvLanguageName;
        @BindView(R.id.ivLanguageFlag)
        ImageView ivLanguageFlag;
        @BindView(R.id.tvGrade)
        TextView tvGrade;

        public LanguageGridViewHolderItem(View view) {
            super(view);
        }

        /**
         * Loads the 512 circle image into the flag through Picasso with a placeholder drawable.
         * Unmarked tiles are dimmed to 70% opacity, and the grade letter shows only when the tile
         * is both marked and graded.
         */
        public void bindLanguage(LanguageGridDto languageGridDto) {
            ImageSizesModel language = languageGridDto.getLanguage();
            Picasso.get().load(language.getCircleImage512())
                    .placeholder(R.drawable.bg_stroke_round_yellow)
                    .into(ivLanguageFlag);
            if(languageGridDto.isMarked()){
                ivLanguageFlag.setAlpha(1f);
            } else {
                ivLanguageFlag.setAlpha(0.7f);
            }
            tvGrade.setVisibility(languageGridDto.isMarked() && languageGridDto.getGrade() != null ? View.VISIBLE : View.GONE);
            // With a null grade the old text stays, but the view is already gone, so no stale
            // letter shows.
            if (languageGridDto.getGrade() != null) {
                tvGrade.setText(languageGridDto.getGrade().getLabel());
            }
            tvLanguageName.setText(languageGridDto.getDisplayName());
        }
    }

    class HeaderViewHolder extends GridViewHolder {
        @BindView(R.id.headerName)
        TextView headerName;
        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindTitle(int titleResId) {
            headerName.setText(titleResId);
            // Visibility comes from the adapter-wide flag at bind time, so a change made through
            // setHeaderVisible shows only after the headers rebind.
            headerName.setVisibility(headerVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onBindItem(GridViewHolder holder, final int position) {
        bindHeaderOrItem(holder, position);
    }

    protected void bindHeaderOrItem(GridViewHolder holder, final int position) {
        if (getItemViewType(position) == viewTypeHeader) {
            // Any tag or click listener the view carried before is dropped for header rows.
            holder.itemView.setTag(null);
            holder.itemView.setOnClickListener(null);
            for(Object i : headerPositions.keySet()) {
                // Scans every section for the one whose header sits at this position and binds
                // that section's title.
                if((int) headerPositions.get(i) == position) {
                    ((HeaderViewHolder) holder).bindTitle(((SectionGroup) headerSections.get(i)).titleResId);
                }
            }
        } else {
            ((LanguageGridViewHolderItem) holder).bindLanguage(getItem(position));
            // The fragment casts this adapter position back to Integer to choose the row to
            // refresh and to anchor the grade menu.
            holder.itemView.setTag(position);
        }
    }

    @Override
    protected LanguageGridDto getItem(int i) {
        // Example with 3 popular languages: position 1 gives offset 1 and item 0; position 5 gives
        // offset 2 and item 3.
        return super.getItem(i - getSectionOffset(i));
    }

    @Override
    public int getItemCount() {
        // Rows are all items plus one header per section, which is two after setItems; before the
        // first setItems the count is 0.
        return getItems() != null && headerSections != null ? getItems().size() + headerSections.size() : 0;
    }

    public LanguagesGridAdapter(Context context) {
        super(context);
        headerVisible = true;
    }

    @Override
    public int getItemViewType(int i) {
        for (Object p : headerPositions.keySet()) {
            if (i == ((int) headerPositions.get(p))) {
                return viewTypeHeader;
            }
        }
        return viewTypeItem;
    }

    @Override
    public void setItems(List<LanguageGridDto> languageGridDtos) {
        setItems(languageGridDtos, true);
    }

    @Override
    public void setItems(List<LanguageGridDto> items, boolean isHasMore) {
        // Both maps are rebuilt from scratch on every call, so earlier sections are discarded.
        headerSections = new LinkedHashMap();
        headerPositions = new LinkedHashMap();

        headerSections.put(0, new SectionGroup(R.string.sectionPopularLanguageTitle));
        headerSections.put(1, new SectionGroup(R.string.sectionAllLanguageTitle));

        for (int i = 0; i < items.size(); i++) {
            // Each DTO goes to exactly one section by its language's popular flag, keeping input
            // order within that section.
            if (items.get(i).language.isPopular()) {
                ((SectionGroup) headerSections.get(0)).addLanguage(items.get(i));
            } else {
                ((SectionGroup) headerSections.get(1)).addLanguage(items.get(i));
            }
        }
        // The popular header is always at position 0. The all-languages header follows the popular
        // tiles at popular count plus 1, for example 4 with 3 popular languages, or 1 when there
        // are none.
        headerPositions.put((Integer) 0, 0);
        int offset = 0;
        for (Object i : headerSections.keySet()) {
            if ((int) i != 0) headerPositions.put((Integer) 1, offset + 1);
            offset += ((SectionGroup) headerSections.get(i)).languages.size();
        }
        super.setItems(items, isHasMore);
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }

    /**
     * Finds the first DTO whose language code equals languageCode, sets its marked flag and asks
     * for a redraw at its index in the item list; no match changes nothing.
     */
    public void setLanguageMarked(String languageCode, boolean marked) {
        int position = 0;
        for (LanguageGridDto dto : getItems()) {
            if (dto.getLanguage().getCode().equals(languageCode)) {
                dto.setMarked(marked);
                notifyItemChanged(position);
                return;
            }
            position++;
        }
    }

    @Override
    public LanguagesGridAdapter.GridViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Header rows use languages_grid_header and bind their views in HeaderViewHolder's
        // constructor; every other type gets a tile from languages_grid_item.
        if (viewType == viewTypeHeader) {
            return new LanguagesGridAdapter.HeaderViewHolder(inflate(R.layout.languages_grid_header, viewGroup));
        }
        return new LanguagesGridAdapter.LanguageGridViewHolderItem(inflate(R.layout.languages_grid_item, viewGroup));
    }
}
