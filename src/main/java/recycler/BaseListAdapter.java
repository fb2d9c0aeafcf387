/*
 * Keeps every item in allItems and hands the base adapter only the ones matchesFilter accepts for
 * the current filter text. setItems, appendItems and filter each change their part of that state
 * and then rebuild the shown list through applyFilter.
 */
package recycler;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the full list and shows the items that match the current filter text; an empty filter
 * shows them all.
 */
public abstract class BaseListAdapter<T, VH extends BaseViewHolder> extends BaseRecyclerAdapter<T, VH> {

    private List<T> allItems = new ArrayList<>();
    private String filter;

    public BaseListAdapter(Context context) {
        super(context);
    }

    protected abstract boolean matchesFilter(T item, String filter);

    @Override
    public void setItems(List<T> items) {
        // A null list becomes an empty one, so appendItems and the loop in applyFilter never meet
        // null.
        allItems = items != null ? items : new ArrayList<T>();
        applyFilter();
    }

    @Override
    public void appendItems(List<T> newItems) {
        allItems.addAll(newItems);
        applyFilter();
    }

    public void filter(String filter) {
        this.filter = filter;
        applyFilter();
    }

    private void applyFilter() {
        if (TextUtils.isEmpty(filter)) {
            // The shown list is a fresh copy, so later appends to allItems reach it only through
            // the next applyFilter.
            super.setItems(new ArrayList<>(allItems));
            return;
        }
        List<T> matching = new ArrayList<>();
        for (T item : allItems) {
            if (matchesFilter(item, filter)) {
                matching.add(item);
            }
        }
        super.setItems(matching);
    }
}
