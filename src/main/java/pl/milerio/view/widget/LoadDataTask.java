/*
 * Prefetches the question images of the flashcards with Picasso off the main thread, then passes
 * the same flashcards and extras to the Listener. onPostExecute calls the listener on the main
 * thread whether or not any image was fetched. A null list skips the prefetch.
 */
package pl.milerio.view.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;

import java.util.List;

import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.WidgetExtraModel;

/**
 * Starts downloading the question pictures of the new flashcards into Picasso's cache in the
 * background, then hands the flashcards and extras to the listener on the main thread.
 */
public class LoadDataTask extends AsyncTask<Void, Void, Void> {

    private final List<FlashcardModel> flashcards;
    private final WidgetExtraModel widgetExtraModel;
    private final Listener listener;

    public LoadDataTask(Context context, List<FlashcardModel> flashcards, WidgetExtraModel widgetExtraModel, Listener listener) {
        this.flashcards = flashcards;
        this.widgetExtraModel = widgetExtraModel;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (flashcards != null) {
            for (FlashcardModel flashcard : flashcards) {
                // Every flashcard must have a question. Only a non-empty image address starts a
                // fetch, so cards without a picture are skipped.
                String image = flashcard.getQuestion().getImage();
                if (!TextUtils.isEmpty(image)) {
                    Picasso.get().load(image).fetch();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.onDataLoaded(flashcards, widgetExtraModel);
    }

    /**
     * Called with the list exactly as it was given, null included, once the fetches have been
     * started, not necessarily finished.
     */
    public interface Listener {
        void onDataLoaded(List<FlashcardModel> flashcards, WidgetExtraModel widgetExtraModel);
    }
}
