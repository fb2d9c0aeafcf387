/*
 * List row for the what's-new list that is either a header, with a version text and a date, or a
 * plain text cell. The header flag sets the item type, 0 or 1, and from it the layout and the
 * holder class. FastAdapter builds holders through getViewHolder, and each holder casts the item
 * back to WhatsNewItem in bindView to fill its views.
 */
package pl.milerio.view.whats_new;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.items.AbstractItem;

import pl.milerio.R;

public class WhatsNewItem extends AbstractItem {

    private String text;
    /**
     * Stays 0 for items made with the two-argument constructor, which is used for cells.
     */
    private int timestamp;
    private boolean header;

    public WhatsNewItem(String text, boolean header) {
        this.text = text;
        this.header = header;
    }

    public WhatsNewItem(String text, int timestamp, boolean header) {
        this.text = text;
        this.timestamp = timestamp;
        this.header = header;
    }

    @Override
    public int getLayoutRes() {
        // Type 0 (header) takes the header layout and type 1 takes the cell layout, which keeps
        // each layout matched to the holder made in getViewHolder.
        return getType() == 0 ? R.layout.flexible_item_whats_new_header : R.layout.flexible_item_whats_new;
    }

    @Override
    public int getType() {
        return header ? 0 : 1;
    }

    public String getText() {
        return text;
    }

    public int getTimestamp() {
        return timestamp;
    }

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return getType() == 0 ? new HeaderViewHolder(view) : new CellViewHolder(view);
    }

    protected static abstract class BaseViewHolder extends FastAdapter.ViewHolder {

        public BaseViewHolder(View view) {
            super(view);
            // Binding uses the runtime class, so the annotated fields of HeaderViewHolder and
            // CellViewHolder are filled here.
            ButterKnife.bind(this, view);
        }

        @Override
        public void unbindView(IItem flexibleItem) {
            // onBindItem is empty in this class, so unbinding changes nothing unless a subclass
            // overrides it.
            onBindItem((WhatsNewItem) flexibleItem);
        }

        public void onBindItem(WhatsNewItem whatsNewItem) {

        }
    }

    protected static class HeaderViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_version)
        TextView tvVersion;

        @BindView(R.id.tv_date)
        TextView tvDate;

        @BindView(R.id.v_separator)
        View vSeparator;

        public HeaderViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindView(IItem flexibleItem, List list) {
            bindHeader((WhatsNewItem) flexibleItem, list);
        }

        public void bindHeader(WhatsNewItem item, List list) {

            // The separator is hidden only for the header at position 0, so the first group has no
            // line above it.
            if (getAdapterPosition() == 0) {
                vSeparator.setVisibility(View.GONE);
            } else {
                vSeparator.setVisibility(View.VISIBLE);
            }

            tvVersion.setText(item.getText());
            tvDate.setText(formatDate(item.getTimestamp()));
        }

        private String formatDate(int timestamp) {

            // timestamp is given in seconds
            Date date = new Date((long) timestamp * 1000L);

            // Uses the default locale and time zone, so timestamp 0 shows 1970-01-01 in UTC but
            // 1969-12-31 in zones west of UTC.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            return sdf.format(date);
        }
    }

    protected static class CellViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_news)
        TextView tvNews;

        public CellViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindView(IItem flexibleItem, List list) {
            bindCell((WhatsNewItem) flexibleItem, list);
        }

        public void bindCell(WhatsNewItem item, List list) {
            // Cells show only the text; their timestamp stays unused.
            tvNews.setText(item.getText());
        }
    }
}
