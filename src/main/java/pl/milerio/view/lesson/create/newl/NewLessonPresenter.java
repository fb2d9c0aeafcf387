/*
 * Drives the new-lesson screen: it restores or loads the question and answer languages, picks a
 * folder, and starts lesson creation in one of several input modes. Manual and text modes create
 * the lesson through a CreateLessonLoader whose IdModelCallback routes the returned id, while
 * photo and OCR outcomes arrive as EventBus events handled on the main thread. The inputType
 * field, set before each creation, decides which editor opens and which analytics source label is
 * sent. The presenter registers on the bus in its constructor and unregisters in onDestroy, and
 * cancels pending requests in both onStop and onDestroy.
 */
package pl.milerio.view.lesson.create.newl;

import android.net.Uri;
import android.os.Bundle;

import app.ui.DataCallback;
import app.ui.EmptyDataCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.parceler.Parcels;
import lessoncreation.CreateLessonLoader;
import pl.milerio.view.importflashcards.ImportMode;
import defaults.DefaultLanguagesTask;

import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.DefaultLanguagesModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AnalyticsTracker.EventAction;
import pl.milerio.utils.AnalyticsTracker.EventCategory;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.LanguagesAssistant;
import pl.milerio.view.lesson.base.BaseLessonPresenter;

import events.LessonChangedEvent;

class NewLessonPresenter extends BaseLessonPresenter<NewLessonView> {

    /**
     * When true and no folder is selected, a created lesson's id is handed back through the view
     * instead of opening the lesson.
     */
    private boolean returnIdOnly = false;
    /**
     * Set only when the presenter is built with a folder; notifyFolderChanged then clears the
     * title after each creation so the next lesson starts blank.
     */
    private boolean hasFolder = false;

    private LanguagesAssistant languagesAssistant;

    private LanguageModel questionLanguage;
    private LanguageModel answerLanguage;
    /**
     * Null until a creation path sets it; read after creation to choose the editor and the
     * analytics source label.
     */
    private ImportMode inputType;

    /**
     * Replaced on every createWithTexts call, so cancelRequests only reaches the most recent
     * loader.
     */
    private CreateLessonLoader createRequest;
    private DefaultLanguagesTask languagesRequest;

    NewLessonPresenter(boolean returnIdOnly, FolderModel selectedFolder, NewLessonView view) {
        super(view, EventCategory.NEW_LESSON);

        if (selectedFolder != null) {
            selectFolder(selectedFolder, false);
            hasFolder = true;
        }

        this.returnIdOnly = returnIdOnly;

        // Paired with the unregister in onDestroy; the subscriber methods below only receive
        // events while registered.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs from both onStop and onDestroy, so it may run twice; the null checks cover a presenter
     * whose onCreate never ran.
     */
    private void cancelRequests() {
        if (createRequest != null) {
            createRequest.cancelTask();
            createRequest.detachCallback();
        }

        if (languagesRequest != null) {
            languagesRequest.cancelTask();
        }
    }

    private void notifyFolderChanged() {
        if (hasFolder) {
            getView().clearLessonTitle();
        }
    }

    private String getAnswerLanguageCode() {
        return (answerLanguage != null) ? answerLanguage.getCode() : null;
    }

    private String getQuestionLanguageCode() {
        return (questionLanguage != null) ? questionLanguage.getCode() : null;
    }

    /**
     * Folder precedence: the already selected folder, then the last used folder from settings,
     * otherwise the view refreshes its folder display; checkSelectedFolder runs in every case.
     */
    private void loadFolder() {
        if (getSelectedFolder() == null) {
            FolderModel lastUsedFolder = settings.getLastUsedFolder();
            if (lastUsedFolder != null) {
                selectFolder(lastUsedFolder, true);
            } else if (getView() != null) {
                getView().refreshFolder();
            }
        } else {
            selectFolder(getSelectedFolder(), true);
        }
        checkSelectedFolder();
    }

    /**
     * Shared by the photo and OCR success events: with no selected folder it opens the lesson here
     * and tracks analytics, otherwise startNewLesson gets the id and source label; languages are
     * saved in both branches.
     */
    private void handleLessonCreated(Integer lessonId, String lessonName, String source) {
        if (getSelectedFolder() == null) {
            getView().hideProgress();
            AnalyticsTracker.trackEventWithValue(EventCategory.NEW_LESSON, EventAction.CLICK, source, "new_lesson_click_" + source, null);
            getView().openLesson(lessonId, lessonName, getFolderName());
            saveLanguages();
            notifyFolderChanged();
        } else {
            startNewLesson(lessonId, source);
            saveLanguages();
        }
    }

    private void postLessonIdEvent(int id) {
        EventBus.getDefault().post(new LessonChangedEvent(id));
    }

    /**
     * Null codes are skipped, so an unset language never overwrites the last saved one.
     */
    private void saveLanguages() {
        savePrivacySetting();
        MilerioApplication.getInstance().getUserSettings().setImportMode(inputType);
        if (getQuestionLanguageCode() != null)
            MilerioApplication.getInstance().getUserSettings().setLastQuestionLanguage(getQuestionLanguageCode());
        if (getAnswerLanguageCode() != null)
            MilerioApplication.getInstance().getUserSettings().setLastAnswerLanguage(getAnswerLanguageCode());
    }

    private void createWithQuestion(String question) {
        createWithTexts(question, null);
    }

    /**
     * Title, privacy and language codes are read at call time, so the user's latest choices go
     * into the request. Example: createFromText("abc") sends question null and answer "abc".
     */
    private void createWithTexts(String question, String answer) {
        createRequest = new CreateLessonLoader(new IdModelCallback());
        createRequest.setQuestionText(question);
        createRequest.setAnswerText(answer);
        createRequest.setLessonName(getTitleText());
        createRequest.setPrivate(isPrivateLesson());
        createRequest.setQuestionLanguage(getQuestionLanguageCode());
        createRequest.setAnswerLanguage(getAnswerLanguageCode());
        createRequest.startLoading();
    }

    /**
     * A saved code is applied only if the assistant knows it and it is available; otherwise the
     * field keeps its current value, which is null on a fresh start.
     */
    private void loadLanguages() {
        String lastQuestionLangCode = settings.getQuestionLang();

        if (lastQuestionLangCode != null) {
            LanguageModel lastQuestionLanguage = languagesAssistant.findLanguageByCode(lastQuestionLangCode);
            if (lastQuestionLanguage != null && lastQuestionLanguage.isAvailable()) {
                setQuestionLanguage(lastQuestionLanguage);
            }
        }

        String lastAnswerLangCode = settings.getAnswerLang();

        if (lastAnswerLangCode != null) {
            LanguageModel lastAnswerLanguage = languagesAssistant.findLanguageByCode(lastAnswerLangCode);
            if (lastAnswerLanguage != null && lastAnswerLanguage.isAvailable()) {
                setAnswerLanguage(lastAnswerLanguage);
            }
        }
    }

    @Override
    protected void onLessonCreated(int lessonId) {
        // Manual mode opens the editor; voice and text open the lesson without hiding progress;
        // any other mode, null included, hides progress first.
        if (inputType == ImportMode.TYPE_MANUALLY) {
            getView().openManualEditor(lessonId, getTitleText(), getFolderName(), getQuestionLanguageCode(), getAnswerLanguageCode());
        } else if (inputType == ImportMode.BY_VOICE || inputType == ImportMode.BY_TEXT) {
            getView().openLesson(lessonId, getTitleText(), getFolderName());
        } else {
            getView().hideProgress();
            getView().openLesson(lessonId, getTitleText(), getFolderName());
        }

        postLessonIdEvent(lessonId);
        notifyFolderChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setScreenName("Add Lesson");

        // This loader is replaced as soon as createWithTexts runs; until then it exists only so
        // cancelRequests has something to cancel.
        this.createRequest = new CreateLessonLoader(new IdModelCallback());
        this.languagesRequest = new DefaultLanguagesTask(new LanguagesCallback());
        this.languagesAssistant = MilerioApplication.getInstance().getLanguagesAssistant();

        // On restore the languages come from the bundle, and neither the default-language request
        // nor the folder load is started again.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("STATE_QUESTION_LANGUAGE")) {
                questionLanguage = (LanguageModel) Parcels.unwrap(savedInstanceState.getParcelable("STATE_QUESTION_LANGUAGE"));
                getView().showQuestionLanguage(questionLanguage);
            }

            if (savedInstanceState.containsKey("STATE_ANSWER_LANGUAGE")) {
                answerLanguage = (LanguageModel) Parcels.unwrap(savedInstanceState.getParcelable("STATE_ANSWER_LANGUAGE"));
                getView().showAnswerLanguage(answerLanguage);
            }
        } else {
            loadLanguages();
            // Started after loadLanguages, so server defaults that are available overwrite the
            // last-used languages when they arrive.
            languagesRequest.startLoading();
            loadFolders(this::loadFolder);

            PremiumModel premiumModel = settings.getUserPremium();
            // Premium counts as active only for a non-null, valid model. The public box starts
            // checked only when the last lesson was public too.
            boolean active = premiumModel != null && settings.getUserPremium().isValid();

            getView().setPrivate(active && settings.getLastUsedIsLessonPrivate());
            getView().setPublicEnabled(active);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRequests();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Photo and OCR failures hide progress before the shared error handling; successes go through
     * handleLessonCreated with the source label "by_photo" or "ocr".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateLessonFromPhotoFailed(CreateLessonFromPhotoService.PhotoFailureEvent event) {
        getView().hideProgress();
        handleError(event.getException());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateLessonFromPhotoSuccess(CreateLessonFromPhotoService.PhotoLessonCreatedEvent event) {
        handleLessonCreated(event.getLessonId(), event.getLessonName(), "by_photo");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateLessonOCRFailed(CreateLessonOCRService.OcrFailureEvent event) {
        getView().hideProgress();
        handleError(event.getException());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateLessonOCRSuccess(CreateLessonOCRService.OcrSuccessEvent event) {
        handleLessonCreated(event.getLessonId(), event.getLessonName(), "ocr");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateLessonOCRUpdate(CreateLessonOCRService.OcrProgressEvent event) {
        // Forwards each OCR progress event's percentage and text to the view as it arrives.
        getView().updateProgress(event.getPercent(), event.getText());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only non-null languages are stored, so the containsKey checks in onCreate leave a
        // missing language null.
        if (questionLanguage != null)
            outState.putParcelable("STATE_QUESTION_LANGUAGE", Parcels.wrap(LanguageModel.class, questionLanguage));
        if (answerLanguage != null)
            outState.putParcelable("STATE_ANSWER_LANGUAGE", Parcels.wrap(LanguageModel.class, answerLanguage));
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelRequests();
    }

    /**
     * Manual mode creates a lesson at once with no question text; voice mode opens voice input in
     * the question language; other modes only record the mode here.
     */
    void setInputType(ImportMode inputType) {
        this.inputType = inputType;
        switch (inputType) {
            case TYPE_MANUALLY:
                createWithQuestion(null);
                break;
            case BY_VOICE:
                getView().showVoiceInput(getQuestionLanguageCode());
                break;
            default:
        }
    }

    void setQuestionText(String text) {
        createWithQuestion(text);
    }

    /**
     * The text goes into the answer slot with a null question.
     */
    void createFromText(String text) {
        inputType = ImportMode.BY_TEXT;
        createWithTexts(null, text);
    }

    /**
     * No loader runs here; the view's photo editor receives the current title, privacy and
     * language codes.
     */
    void createFromPhoto(Uri imageUri) {
        inputType = ImportMode.FROM_PHOTO;
        getView().openPhotoEditor(imageUri, getTitleText(), isPrivateLesson(), getQuestionLanguageCode(), getAnswerLanguageCode());
        getView().showHintMessage(R.string.hint_creating_lesson);
    }

    void createFromTextPhoto(Uri photoUri) {
        inputType = ImportMode.TAKE_A_TEXT_PHOTO;
        getView().openTextPhoto(photoUri, getTitleText(), isPrivateLesson(), getQuestionLanguageCode(), getAnswerLanguageCode());
        getView().showErrorMessage(R.string.hint_creating_lesson);
    }

    /**
     * With language restriction on, an unavailable language is still shown in the view but the
     * field keeps its previous value, so the code sent on creation is the old one.
     */
    void setAnswerLanguage(LanguageModel answerLanguage) {
        if (!FeatureFlags.isLanguageRestricted() || answerLanguage.isAvailable()) {
            this.answerLanguage = answerLanguage;
        }
        getView().showAnswerLanguage(answerLanguage);
    }

    void setQuestionLanguage(LanguageModel questionLanguage) {
        if (!FeatureFlags.isLanguageRestricted() || questionLanguage.isAvailable()) {
            this.questionLanguage = questionLanguage;
        }
        getView().showQuestionLanguage(questionLanguage);
    }

    // Swaps the question and answer languages.
    public void restoreLanguages() {
        // Both old values are captured before either setter runs, because setQuestionLanguage
        // overwrites the field the answer is read from. Example: question en, answer de becomes
        // question de, answer en; a null side clears the other side.
        LanguageModel questionLanguage = answerLanguage;
        LanguageModel answerLanguage = this.questionLanguage;
        if (questionLanguage != null) {
            setQuestionLanguage(questionLanguage);
        } else {
            this.questionLanguage = null;
            getView().clearQuestionLanguage();
        }

        if (answerLanguage != null) {
            setAnswerLanguage(answerLanguage);
        } else {
            this.answerLanguage = null;
            getView().clearAnswerLanguage();
        }
    }

    /**
     * Handles the loader result for manual, text and voice creation.
     */
    private class IdModelCallback implements DataCallback<IdModel> {

        @Override
        public void onStart() {
            getView().showProgress(R.string.default_lesson_name);
        }

        @Override
        public void onError(Exception exception) {
            getView().hideLoading();
            handleError(exception);
        }

        @Override
        public void onData(IdModel idModel) {
            boolean byVoice = inputType == ImportMode.BY_VOICE;
            boolean byText = inputType == ImportMode.BY_TEXT;
            boolean fromPhoto = inputType == ImportMode.FROM_PHOTO;

            // Example: BY_VOICE gives "voice", BY_TEXT "by_text", FROM_PHOTO "by_photo";
            // TYPE_MANUALLY, a null mode and any other mode give "manually".
            String source = byVoice ? "voice" : byText ? "by_text" : fromPhoto ? "by_photo" : "manually";

            // Without a selected folder the result is routed here and the activity closes;
            // returnIdOnly skips analytics and the editors. With a folder, startNewLesson takes
            // over.
            if (getSelectedFolder() == null) {
                getView().hideLoading();

                if (returnIdOnly) {
                    getView().returnLessonId(idModel.getId());
                } else {
                    AnalyticsTracker.trackEventWithValue(EventCategory.NEW_LESSON, EventAction.CLICK, source, "new_lesson_click_" + source, null);
                    if (inputType == ImportMode.TYPE_MANUALLY) {
                        getView().openManualEditor(idModel.getId(), getTitleText(), getFolderName(), getQuestionLanguageCode(), getAnswerLanguageCode());
                    } else if (byVoice || byText || fromPhoto) {
                        getView().openLesson(idModel.getId(), getTitleText(), getFolderName());
                    }
                }

                saveLanguages();
                getView().finishActivity();
                postLessonIdEvent(idModel.getId());
                notifyFolderChanged();
            } else {
                startNewLesson(idModel.getId(), source);
                saveLanguages();
            }
        }
    }

    /**
     * Applies server-suggested default languages, but only ones that are found and available, so
     * an unknown code leaves the current choice untouched.
     */
    private class LanguagesCallback extends EmptyDataCallback<DefaultLanguagesModel> {

        @Override
        public void onData(DefaultLanguagesModel languages) {
            LanguageModel question = languagesAssistant.findLanguageByCode(languages.getQuestionLang());
            if (question != null && question.isAvailable()) {
                setQuestionLanguage(question);
            }

            LanguageModel answer = languagesAssistant.findLanguageByCode(languages.getAnswerLang());
            if (answer != null && answer.isAvailable()) {
                setAnswerLanguage(answer);
            }

        }
    }
}
