/*
 * Item list backed by a plain List that replaces or appends contents and tells the held adapter
 * what changed, through a ListUpdater or a range-insert notification.
 */
package adapter;

import java.util.ArrayList;
import java.util.List;

import fastadapter.Item;
import fastadapter.ListUpdater;

public class ListItemAdapter extends AdapterHolder {

    protected List items;

    public ListItemAdapter() {
        this(new ArrayList());
    }

    @Override
    public void setNewList(List list, int i, ListUpdater listUpdater) {
        // Both sizes are read before the copy so oldSize is the count before the update.
        int newSize = list.size();
        int oldSize = items.size();

        // When the caller passes the held list itself, clearing first would empty both, so the
        // copy is skipped.
        if (list != items) {
            if (!items.isEmpty()) {
                items.clear();
            }
            items.addAll(list);
        }

        if (listUpdater == null) {
            listUpdater = ListUpdater.DEFAULT;
        }
        listUpdater.dispatchUpdates(getAdapter(), newSize, oldSize, i);
    }

    @Override
    public void addAll(List list, int offset) {
        int size = items.size();
        items.addAll(list);
        // The inserted range starts at offset plus the old size: with offset 3, 5 old items and 2
        // new ones, positions 8 and 9 are reported.
        getAdapter().notifyItemRangeInserted(offset + size, list.size());
    }

    @Override
    public List getItems() {
        return items;
    }

    @Override
    public Item get(int position) {
        return (Item) items.get(position);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * The given list is used directly as storage, so setNewList and addAll change it.
     */
    public ListItemAdapter(List list) {
        this.items = list;
    }

}
