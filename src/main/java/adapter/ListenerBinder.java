/*
 * Wires event hooks to the views of a recycler view holder. For each hook, attachItemListeners
 * asks for a single view and a list of views and hands each one to attachListeners, which installs
 * a click, long-click or touch listener according to the hook's type. Each listener resolves, when
 * the event fires, the adapter stored in the item view's tag, the holder's position in it and the
 * item there, and calls the hook only when all three are found.
 */
package adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import fastadapter.AdapterBase;
import fastadapter.Item;
import fastadapter.Tags;
import fastadapter.hooks.ClickEventHook;
import fastadapter.hooks.EventHook;
import fastadapter.hooks.LongClickEventHook;
import fastadapter.hooks.TouchEventHook;

public abstract class ListenerBinder {

    /**
     * A hook that is none of the three kinds gets no listener; setting a listener replaces any
     * earlier one of the same kind on that view.
     */
    public static void attachListeners(EventHook eventHook, RecyclerView.ViewHolder holder, View view) {
        if (eventHook instanceof ClickEventHook) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter is read at event time from the tag, so the current value is
                    // used; a missing tag or one holding something else drops the event.
                    Object object = holder.itemView.getTag(Tags.ADAPTER);
                    if (object instanceof AdapterBase) {
                        AdapterBase adapterBase = (AdapterBase) object;
                        int position = adapterBase.getPosition(holder);
                        // -1 means the adapter found no position for this holder, so nothing is
                        // called.
                        if (position != -1) {
                            Item item = adapterBase.getItem(position);
                            if (item != null) {
                                ((ClickEventHook) eventHook).onClick(v, position, adapterBase, item);
                            }
                        }
                    }
                }
            });
        } else if (eventHook instanceof LongClickEventHook) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Object object = holder.itemView.getTag(Tags.ADAPTER);
                    if (object instanceof AdapterBase) {
                        AdapterBase adapterBase = (AdapterBase) object;
                        int position = adapterBase.getPosition(holder);
                        if (position != -1) {
                            Item item = adapterBase.getItem(position);
                            if (item != null) {
                                // The hook's return value decides whether the long click is
                                // consumed.
                                return ((LongClickEventHook) eventHook).onLongClick(v, position, adapterBase, item);
                            }
                        }
                    }
                    // When no adapter, position or item is found, the long click is left
                    // unconsumed.
                    return false;
                }
            });
        } else if (eventHook instanceof TouchEventHook) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Object object = holder.itemView.getTag(Tags.ADAPTER);
                    if (object instanceof AdapterBase) {
                        AdapterBase adapterBase = (AdapterBase) object;
                        int position = adapterBase.getPosition(holder);
                        if (position != -1) {
                            Item item = adapterBase.getItem(position);
                            if (item != null) {
                                // Touch hooks also receive the MotionEvent, and their result marks
                                // the event as consumed or not.
                                return ((TouchEventHook) eventHook).onTouch(v, event, position, adapterBase, item);
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * A null hook list binds nothing; hooks are handled in list order.
     */
    public static void attachItemListeners(RecyclerView.ViewHolder holder, List list) {
        if (list == null) {
            return;
        }

        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            EventHook eventHook = (EventHook) iterator.next();

            // Null means this hook has no single view; its view list is still checked.
            View view = eventHook.onBindView(holder);
            if (view != null) {
                attachListeners(eventHook, holder, view);
            }

            // Each view in the list gets its own listener; a view returned both here and above is
            // bound twice, the second call replacing the first listener.
            List viewList = eventHook.onBindViews(holder);
            if (viewList != null) {
                Iterator iterator1 = viewList.iterator();
                while (iterator1.hasNext()) {
                    View view_ = (View) iterator1.next();

                    attachListeners(eventHook, holder, view_);
                }
            }
        }
    }
}
