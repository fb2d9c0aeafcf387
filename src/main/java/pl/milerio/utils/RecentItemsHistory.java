/*
 * Process-wide singleton that keeps the last 15 strings added, oldest first, in memory only.
 */
package pl.milerio.utils;

import java.util.ArrayList;

public class RecentItemsHistory {
    private final int maxSize = 15;
    private ArrayList items;
    private static RecentItemsHistory instance;
    private RecentItemsHistory(){
        items = new ArrayList();
    }
    public static RecentItemsHistory getInstance() {
        if(instance == null) {
            instance = new RecentItemsHistory();
        }
        return instance;
    }
    public void addItem(String item) {
        // At the cap, the oldest entry at index 0 is dropped before appending, so the 16th add
        // removes the first item.
        if(items.size() >= maxSize){
            items.remove(0);
        }
        items.add(item);
    }
    public ArrayList getItems() {
        // Returns the live list, not a copy.
        return items;
    }
}
