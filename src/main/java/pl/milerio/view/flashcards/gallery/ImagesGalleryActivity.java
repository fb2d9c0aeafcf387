/*
 * Hosts the image gallery screen. An intent from the nested builder carries two text and language
 * pairs, and on first creation the activity reads them back and adds the gallery fragment, built
 * from them, into its container under a fixed tag.
 */
package pl.milerio.view.flashcards.gallery;

import android.content.Context;
import android.os.Bundle;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import pl.milerio.R;

public class ImagesGalleryActivity extends BaseActivity {

    /**
     * IntentBuilder - creates proper intent for ImagesGalleryActivity
     */
    public static class IntentBuilder extends ClassIntent {

        /**
         * These extra keys must match the ones initViews reads back, or the fragment receives
         * nulls.
         */
        public IntentBuilder(String text, String language, String text2, String language2, Context context) {
            super(context, ImagesGalleryActivity.class);
            putExtra("PARAM_TEXT", text);
            putExtra("PARAM_LANGUAGE", language);
            putExtra("PARAM_TEXT_2", text2);
            putExtra("PARAM_LANGUAGE_2", language2);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_container;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setHomeUpEnabled(true);
        setTitle(R.string.text_pictures);

        // On recreation the fragment manager restores the earlier fragment itself; adding another
        // here would stack a second copy in the container.
        if (savedInstanceState == null) {
            String text = getIntent().getStringExtra("PARAM_TEXT");
            String language = getIntent().getStringExtra("PARAM_LANGUAGE");
            String text2 = getIntent().getStringExtra("PARAM_TEXT_2");
            String language2 = getIntent().getStringExtra("PARAM_LANGUAGE_2");
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, ImagesGalleryFragment.newInstance(text, language, text2, language2), "IMAGES_GALLERY_FRAGMENT")
                    .commit();
        }
    }
}
