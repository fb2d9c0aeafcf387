/*
 * The presenter fills the grid through setLanguages, flips single items with setLanguageMarked and
 * turns the Next button on or off with setNextEnabled.
 */
package views;

import java.util.List;

import mvp.BaseView;

import pl.milerio.view.language.grid.LanguagesGridAdapter;

/**
 * The instant-app language picker as its presenter drives it: the list, the single marked
 * language and the Next button.
 */
public interface InstantAppView extends BaseView {

    void setLanguages(List<LanguagesGridAdapter.LanguageGridDto> languages);

    void setLanguageMarked(LanguagesGridAdapter.LanguageGridDto item, boolean selected);

    void setNextEnabled(boolean enabled);
}
