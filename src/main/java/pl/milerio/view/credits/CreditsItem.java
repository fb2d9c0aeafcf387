/*
 * Represents one row of the credits list, either a section header or a person name, according to
 * the type given at construction. That type picks both the row layout and the view holder. When
 * bound, each holder puts the item's text into its single TextView.
 */
package pl.milerio.view.credits;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import pl.milerio.R;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;

import com.mikepenz.fastadapter.items.AbstractItem;

public class CreditsItem extends AbstractItem {
    // View types: person entry and section header.
    public static int contentType = 1;
    /**
     * headerType keeps its default value of 0, so it differs from contentType. The two must stay
     * distinct because FastAdapter uses getType as the view type.
     */
    public static int headerType;

    private int type;
    private String text;

    public CreditsItem(int type, String text) {
        super();
        this.type = type;
        this.text = text;
    }

    @Override
    public int getLayoutRes() {
        // The layout chosen here and the holder chosen in getViewHolder() use the same test; if they diverge,
        // a header layout gets a content holder.
        return getType() == headerType ? 2131558487 : 2131558486;
    }

    @Override
    public int getType() {
        // This value is also the RecyclerView view type, so a header holder is reused only for
        // another header.
        return type;
    }

    public String getText() {
        return text;
    }

    @Override
    public FastAdapter.ViewHolder getViewHolder(View view) {
        return getType() == headerType ? new HeaderViewHolder(view) : new ContentViewHolder(view);
    }

    protected class HeaderViewHolder extends FastAdapter.ViewHolder {

        @BindView(R.id.tvHeaderName)
        TextView tvHeaderName;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the holder's TextView; the Unbinder it returns is not kept.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void unbindView(IItem item) {
            // bindItem is empty, so unbinding leaves the old text in place until the next bindView
            // overwrites it.
            bindItem((CreditsItem) item);
        }

        @Override
        public void bindView(IItem item, List payloads) {
            // Payloads are ignored, and every bind rewrites the whole text.
            bindWithPayloads((CreditsItem) item, payloads);
        }

        public void bindItem(CreditsItem item) {
        }

        public void bindWithPayloads(CreditsItem item, List payloads) {
            tvHeaderName.setText(item.getText());
        }
    }

    protected class ContentViewHolder extends FastAdapter.ViewHolder {

        @BindView(R.id.tvPersonName)
        TextView tvPersonName;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void unbindView(IItem item) {
            bindItem((CreditsItem) item);
        }

        @Override
        public void bindView(IItem item, List payloads) {
            bindWithPayloads((CreditsItem) item, payloads);
        }

        public void bindItem(CreditsItem item) {
        }

        public void bindWithPayloads(CreditsItem item, List payloads) {
            tvPersonName.setText(item.getText());
        }
    }

}
