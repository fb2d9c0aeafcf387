/*
 * Base adapter that owns the item list and the click path. Every bind goes through bindHolder,
 * which prepares the row before the subclass's onBindItem fills it. A tap is turned back into an
 * adapter position and an item before onItemClick runs, and subclasses may override onItemClick.
 * setItems and appendItems notify the RecyclerView themselves.
 */
package recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the rows' items. Each bind tags the row view with its position and gives it the shared
 * itemClickListener, which passes a tap to onItemClick and from there to the SelectionCallback.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public interface SelectionCallback<T> {
        void onItemSelected(T item, View view, int position);
    }

    /**
     * Asks the RecyclerView for the current adapter position of the row holding the clicked view;
     * for a view outside a RecyclerView, reads the position from its tag, set when the row was bound.
     */
    protected final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The loop climbs from the clicked view to the direct child of the RecyclerView, so it
            // also finds the row when the listener sits on a view inside it.
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            int position;
            if (row.getParent() instanceof RecyclerView) {
                // The live adapter position is used because the bound tag goes stale once rows are
                // inserted or removed above without a rebind.
                position = ((RecyclerView) row.getParent()).getChildAdapterPosition(row);
                // NO_POSITION means the row no longer stands for an adapter item, for example
                // while it is being removed. The tap is then dropped rather than reaching getItem
                // with -1.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
            } else {
                // This is the position stored by bindHolder, which is the only fallback for views
                // that are not laid out in a RecyclerView.
                position = (Integer) view.getTag();
            }
            onItemClick(view, getItem(position), position);
        }
    };

    private final Context context;
    /**
     * This is the list given to setItems, mutated in place by appendItems, addItem and removeItem.
     * getItemCount reads its size.
     */
    private List<T> items = new ArrayList<>();
    private SelectionCallback<T> selectionCallback;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    protected abstract void onBindItem(VH holder, int position);

    public Context getContext() {
        return context;
    }

    protected View inflate(int layoutRes, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }

    /**
     * The list itself, not a copy.
     */
    public List<T> getItems() {
        return items;
    }

    protected T getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<T> items) {
        setItems(items, true);
    }

    /**
     * With notify false the caller tells the adapter about the change itself (a DiffUtil result,
     * for example).
     */
    public void setItems(List<T> items, boolean notify) {
        // Turning null into an empty list keeps getItemCount and getItem from failing.
        this.items = items != null ? items : new ArrayList<T>();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void appendItems(List<T> newItems) {
        // The start index is taken before addAll. For example, 5 items plus 3 new gives
        // notifyItemRangeInserted(5, 3), which matches rows 5 to 7.
        int start = items.size();
        // This appends into whatever list setItems received, so the caller's list grows too.
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    /**
     * addItem and removeItem leave notifying to the caller.
     */
    public void addItem(int position, T item) {
        items.add(position, item);
    }

    public T removeItem(int position) {
        return items.remove(position);
    }

    public void setSelectionCallback(SelectionCallback<T> selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    protected void onItemClick(View view, T item, int position) {
        if (selectionCallback != null) {
            selectionCallback.onItemSelected(item, view, position);
        }
    }

    /**
     * This is public so that a subclass overriding onBindViewHolder can still call it. The tag and
     * listener are set before onBindItem, so onBindItem may replace the row's click listener.
     */
    public void bindHolder(VH holder, int position) {
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(itemClickListener);
        onBindItem(holder, position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
