package pl.milerio.connection.model;

import java.util.List;

/**
 * A list reply: all items at once, and their count.
 */
public class ListContainerModel<T> {

    private List<T> items;
    private int count;

    public int getCount() {
        return count;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
