/*
 * View contract for the add-flashcard screen. It extends the shared editor view with the calls
 * AddFlashcardPresenter makes: loading, validation messages, suggestions, lesson selection and the
 * two post-create confirmations.
 */
package pl.milerio.view.flashcards.add;

import pl.milerio.connection.model.LessonModel;
import pl.milerio.view.flashcards.FlashcardEditorView;

import java.util.List;

interface AddFlashcardView extends FlashcardEditorView {
    void prepareRedirect();

    void showSuggestions(List data);

    /**
     * isAnotherContinue carries the continueAdding value of the save request.
     */
    void showCreatedAndContinue(int lessonId, String questionText, String answerText, boolean isAnotherContinue);
    void showCreatedFlashcard(int lessonId, String question, String answer, String questionLanguage, String answerLanguage);

    void showLanguagesUnavailable();

    void showLoading(int messageResId);

    void showEmptyFields();

    void selectLesson(LessonModel lesson);

    void openFlashcardEditor(int lessonId, boolean isNew);

    void setSuggestionsVisible(boolean visible);
}
