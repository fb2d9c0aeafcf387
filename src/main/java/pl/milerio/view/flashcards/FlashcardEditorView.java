/*
 * The operations the flashcard editor presenter calls on its fragment. They read and fill the
 * question and answer fields, show each side's language, and handle the card image from a URI or a
 * URL. They also offer lessons to save into and report progress, errors and premium prompts.
 */
package pl.milerio.view.flashcards;

import android.net.Uri;

import java.util.List;

import pl.milerio.connection.model.LanguageModel;

/**
 * The flashcard editor (BaseFlashcardFragment), driven by FlashcardEditorPresenter.
 */
public interface FlashcardEditorView {

    String getQuestionText();

    String getAnswerText();

    void setQuestionText(String question);

    void setAnswerText(String answer);

    void setExampleQuestion(String hint);

    void setExampleAnswer(String hint);

    void showQuestionLanguage(LanguageModel languageModel);

    void showAnswerLanguage(LanguageModel languageModel);

    void showLanguageUnavailable();

    void showImage(Uri imgUri);

    void showImageUrl(String imgUrl);

    void hideImage();

    void setImageRemovable(boolean removable);

    void showCamera();

    void hideCamera();

    void showLessons(List lessons);

    void saveToLesson(int lessonId, boolean isSavedAutomatic);

    void setPlaybackEnabled(boolean enabled);

    void showLoading();

    void hideLoading();

    void showProgress(int msgId);

    void hideProgress();

    void showError(Exception e);

    void showErrorMessage(String message);

    void showPremiumDialog(String params);

    void openAppStore();

    void close();
}
