/*
 * Search screen host that sets the dictionary search title and uses the activity_flashcard_search
 * layout.
 */
package pl.milerio.view.search;

import android.os.Bundle;

import app.ui.BaseActivity;

import pl.milerio.R;

public class SearchActivity extends BaseActivity {
    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(R.string.search_dictionary_title);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_flashcard_search;
    }
}
