/*
 * Builds the intent that asks the system speech recognizer for free-form dictation; create and
 * createIntent are plain aliases of createRecognitionIntent.
 */
package pl.milerio.utils;

import android.content.Intent;
import android.speech.RecognizerIntent;

public abstract class SpeechIntentFactory {

    /**
     * A free-form speech recognition intent for the language code (the app's own codes, such as
     * "hrv", are turned into the system's).
     */
    public static Intent createRecognitionIntent(String languageCode) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // With a null code no language extra is set, so the recognizer uses its own default
        // language.
        if (languageCode != null) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, LanguagesAssistant.toIso2Code(languageCode));
        }
        return intent;
    }

    public static Intent create(String languageCode) {
        return createRecognitionIntent(languageCode);
    }

    public static Intent createIntent(String languageCode) {
        return createRecognitionIntent(languageCode);
    }
}
