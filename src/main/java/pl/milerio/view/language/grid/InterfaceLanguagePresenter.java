/*
 * Builds the interface-language list once, in onCreate, from the codes passed in, looking each
 * code up in LanguagesAssistant's shared language list. A tap stores the chosen item and asks the
 * view to mark it, and the view later reads it back through getSelectedLanguage. It drives a
 * NativeLanguageView, the same view contract the native-language screen uses.
 */
package pl.milerio.view.language.grid;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import mvp.BasePresenter;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.LanguageModel;

/**
 * Lists the languages the app's interface comes in, with the current one marked, and keeps the
 * one the user picks.
 */
class InterfaceLanguagePresenter extends BasePresenter<NativeLanguageView> {

    private final String[] interfaceLanguages;
    private final String chosenLanguage;
    /**
     * Null until selectLanguage is called; the item marked at the start from chosenLanguage is not
     * stored here.
     */
    private LanguagesGridAdapter.LanguageGridDto selectedLanguage;

    InterfaceLanguagePresenter(String[] interfaceLanguages, String chosenLanguage, NativeLanguageView view) {
        super(view);
        this.interfaceLanguages = interfaceLanguages;
        this.chosenLanguage = chosenLanguage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<LanguagesGridAdapter.LanguageGridDto> items = new ArrayList<>();
        for (String code : interfaceLanguages) {
            // Codes missing from the loaded language list are left out.
            LanguageModel language = MilerioApplication.getInstance().getLanguagesAssistant().findLanguageByCode(code);
            if (language != null) {
                LanguagesGridAdapter.LanguageGridDto item = new LanguagesGridAdapter.LanguageGridDto(language);
                // Only the code equal to chosenLanguage is marked, and a null chosenLanguage marks
                // none.
                item.setMarked(code.equals(chosenLanguage));
                items.add(item);
            }
        }
        getView().showLanguages(items);
    }

    /**
     * The view marks the language and then saves it as the interface language.
     */
    void selectLanguage(LanguagesGridAdapter.LanguageGridDto language) {
        selectedLanguage = language;
        getView().setLanguageMarked(language, true);
    }

    LanguagesGridAdapter.LanguageGridDto getSelectedLanguage() {
        return selectedLanguage;
    }
}
