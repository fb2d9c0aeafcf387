/*
 * Shared base for the promo fragments: it holds the bound accent image view and chooses which
 * accent drawable that view shows, based on feature flags and the stored language setting.
 * Subclasses call getLangAccentResId from their view setup, after binding has filled ivLangAccent.
 */
package pl.milerio.view.promo;

import android.widget.ImageView;

import butterknife.BindView;

import app.ui.BaseFragment;
import mvp.BasePresenter2;
import app.ui.Constants;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.FeatureFlags;

public abstract class OfferFragment<P extends BasePresenter2> extends BaseFragment<P> {

    /**
     * Filled by the generated binding; it is null before binding runs and again after unbind.
     */
    @BindView(R.id.ivLangAccent)
    ImageView ivLangAccent;

    // Picks the accent drawable from the first entry of the language setting ("xx=..." form).
    int getLangAccentResId() {
        // When the default-accent flag is on, no language lookup happens at all.
        if (FeatureFlags.useDefaultAccent())
            return R.drawable.icn_diamant_en;
        String language;
        if (FeatureFlags.useFixedLanguage())
            language = Constants.KEY_NAME + "=";
        else
            language = MilerioApplication.getInstance().getLanguagesAssistant().getLearningLanguages();
        if (language != null) {
            // Only the first space-separated entry counts, so "es=1 en=2" gives the token "es=1",
            // which matches "es=" and yields the es drawable. Only es and fr map to their own
            // drawables; every other code, listed or not, gets en.
            String lang = language.split(" ")[0];
            if(lang.contains("en="))
                return R.drawable.icn_diamant_en;
            else if(lang.contains("es="))
                return R.drawable.icn_diamant_es;
            else if(lang.contains("de="))
                return R.drawable.icn_diamant_en;
            else if(lang.contains("fr="))
                return R.drawable.icn_diamant_fr;
            else if(lang.contains("it="))
                return R.drawable.icn_diamant_en;
            else if(lang.contains("pt="))
                return R.drawable.icn_diamant_en;
            else if(lang.contains("ru="))
                return R.drawable.icn_diamant_en;
            else if(lang.contains("zh="))
                return R.drawable.icn_diamant_en;
        }
        // Reached when the setting is null or the first token matches none of the codes.
        return R.drawable.icn_diamant_en;
    }

}
