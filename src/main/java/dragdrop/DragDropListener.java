package dragdrop;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What a drag-and-drop adapter tells its owner: a row was picked up, the order changed, a row was
 * swiped away.
 */
public interface DragDropListener {

    void clearHolder(RecyclerView.ViewHolder holder);

    void onStart();

    void onItemRemoved(Object item, int position);
}
