/*
 * Callback a view implements to receive the list to display.
 */
package whatsnew;

import java.util.List;

public interface ItemsView {
    void showItems(List items);
}
