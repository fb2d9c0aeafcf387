/*
 * Feeds a drop-down with translation suggestions fetched from FlashcardApi. The owner sets the
 * three fields; the Filter reads them on its worker thread and sends a blocking request capped at
 * five results. publishResults then swaps the adapter's items on the UI thread. The typed
 * constraint is never sent, only sourceText.
 */
package pl.milerio.view.flashcards;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import api.FlashcardApi;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.FlashcardQASuggestionModel;

/**
 * Drop-down of a flashcard side: translations of the source text (the other side) from the target
 * language into this side's language, fetched while filtering.
 */
public class SuggestionAdapter extends ArrayAdapter<FlashcardQASuggestionModel> {

    /**
     * Largest number of suggestions asked for in one request.
     */
    private static final int SUGGESTION_LIMIT = 5;

    /**
     * A request is made only when all three fields are non-null and sourceText is not empty;
     * otherwise filtering yields an empty list.
     */
    private String targetLanguage;
    private String language;
    private String sourceText;

    public SuggestionAdapter(Context context, String targetLanguage, String language) {
        super(context, android.R.layout.simple_dropdown_item_1line);
        this.targetLanguage = targetLanguage;
        this.language = language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter inflates simple_dropdown_item_1line, a TextView; the text is set from
        // getText, because ArrayAdapter would otherwise show the item's toString.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getText());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            /**
             * Runs on the filter's worker thread, so the request is made synchronously.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<FlashcardQASuggestionModel> found = new ArrayList<>();
                // Any missing input skips the network call and publishes an empty list, which
                // clears the old suggestions.
                if (!TextUtils.isEmpty(sourceText) && targetLanguage != null && language != null) {
                    FlashcardApi api = (FlashcardApi) MilerioApplication.getInstance().getEventBus().createService(FlashcardApi.class);
                    try {
                        // execute() blocks until the reply arrives; body() is null for an
                        // unsuccessful HTTP status, and then nothing is added.
                        List<FlashcardQASuggestionModel> body = api.getTranslationSuggestions(sourceText, targetLanguage, language, SUGGESTION_LIMIT).execute().body();
                        if (body != null) {
                            found.addAll(body);
                        }
                    } catch (IOException | RuntimeException e) {
                        // No suggestions when the request fails.
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The items are replaced as a whole on each pass, and notifyDataSetChanged redraws
                // the drop-down.
                clear();
                addAll((List<FlashcardQASuggestionModel>) results.values);
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // This is the text placed into the field when a suggestion is picked.
                return ((FlashcardQASuggestionModel) resultValue).getText();
            }
        };
    }
}
