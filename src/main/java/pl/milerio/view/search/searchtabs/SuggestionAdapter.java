/*
 * Keeps the last suggestion list and shows it in the drop-down only while a query is set. setQuery
 * must come before setSuggestions, because the query is read when the list is handed over. The
 * filter leaves the shown items as they are and only tells the drop-down whether there is anything
 * to show.
 */
package pl.milerio.view.search.searchtabs;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down of the search field. The fragment loads the suggestions for the typed query and hands
 * them over; they are shown as they are while the query is not empty.
 */
public class SuggestionAdapter extends ArrayAdapter<String> {

    /**
     * A copy of the last list given, which the filter reports; the adapter's own items are cleared
     * and refilled from it.
     */
    private final List<String> suggestions = new ArrayList<>();
    private String query;

    public SuggestionAdapter(Context context) {
        super(context, android.R.layout.simple_dropdown_item_1line);
    }

    public String getSuggestion(int position) {
        return getItem(position);
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setSuggestions(List<String> newSuggestions) {
        suggestions.clear();
        suggestions.addAll(newSuggestions);
        clear();
        // A null or empty query leaves the adapter empty, while the copy above is still kept for
        // the filter.
        if (!TextUtils.isEmpty(query)) {
            addAll(suggestions);
        }
        notifyDataSetChanged();
    }

    /**
     * The suggestions already match the query, so the field's own filtering keeps them all.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = new ArrayList<>(suggestions);
                results.count = suggestions.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
