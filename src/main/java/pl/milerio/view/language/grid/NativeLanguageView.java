/*
 * Lets the presenter fill the list, mark an item, block taps during a save, and leave the screen
 * forward or back.
 */
package pl.milerio.view.language.grid;

import java.util.List;

import mvp.BaseView;

/**
 * A one-language list (the interface language, or the native language) as its presenter drives it.
 */
interface NativeLanguageView extends BaseView {

    void showLanguages(List languages);

    void setLanguageMarked(LanguagesGridAdapter.LanguageGridDto language, boolean marked);

    void setItemListenerEnabled(boolean enabled);

    void openLanguagesGrid();

    void closeScreen();
}
