/*
 * Keeps one item per view type, keyed by its getType value, so the item for a type can be looked
 * up later.
 */
package adapter;

import android.util.SparseArray;

import fastadapter.Item;
import fastadapter.TypeIndex;

public class ItemTypeRegistry implements TypeIndex {

    private final SparseArray itemsByType = new SparseArray();

    @Override
    public boolean register(Item item) {
        // The first item registered for a type wins; later ones are rejected with false.
        if (itemsByType.indexOfKey(item.getType()) >= 0) {
            return false;
        }
        itemsByType.put(item.getType(), item);
        return true;
    }

    @Override
    public Item get(int type) {
        // An unregistered type gives null.
        return (Item) itemsByType.get(type);
    }
}
