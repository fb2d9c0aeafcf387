/*
 * Loads a lesson by id and hands it to the LessonTabView. It reloads whenever an EventBus event
 * reports a change to lessons, flashcards, folders, courses or uploaded answers. Registration with
 * the default EventBus lasts from onStart to onStop, so events trigger reloads only in that
 * window. onStop also cancels any in-flight load. The flashcard count comes from each loaded
 * lesson and is raised locally per added flashcard, which keeps the tab title current without a
 * reload.
 */
package pl.milerio.view.lesson.details;

import retrofit2.Call;

import android.os.Bundle;

import network.ApiCallback;

import api.LessonApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import mvp.BasePresenter;

import events.AddLessonToFolderEvent;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.utils.UserSettings;
import pl.milerio.view.flashcards.quiz.UploadAnswersService;

import events.FlashcardAddedEvent;
import events.FlashcardSavedEvent;
import events.FlashcardUpdatedEvent;
import events.LessonChangedEvent;
import events.LessonUnassignedEvent;
import events.LessonUpdatedEvent;
import events.CourseEvent;

class LessonTabPresenter extends BasePresenter {

    private final int lessonId;
    private Call loadSubscription;
    /**
     * Set from each successful load and incremented per FlashcardAddedEvent until the next load
     * replaces it.
     */
    private int flashcardCount = 0;

    LessonTabPresenter(final LessonTabView v, final int lessonId) {
        super(v);
        this.lessonId = lessonId;
    }

    @Override
    public void onStart(Bundle savedInstanceState) {
        super.onStart(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        cancelLoad();
        super.onStop();
    }

    @Override
    public void onCreate(final Bundle args) {
        super.onCreate(args);
        // An id of -1 means no lesson: the view shows not found and no request is made.
        if (lessonId == -1) {
            ((LessonTabView) getView()).showNotFound();
        } else {
            loadLesson();
        }
    }

    public int getLessonId() {
        return lessonId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFlashcardEvent(final FlashcardAddedEvent event) {
        // E.g. a load reported 3 flashcards; one added flashcard raises the title to 4 without
        // fetching the lesson.
        flashcardCount++;
        ((LessonTabView) getView()).updateFlashcardsTitle(flashcardCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditFlashcards(final FlashcardUpdatedEvent event) {
        loadLesson();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteFlashcardEvent(FlashcardSavedEvent event) {
        loadLesson();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddLessonEvent(LessonChangedEvent event) {
        loadLesson();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LessonUpdatedEvent event) {
        loadLesson();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddLessonToFolderEvent(AddLessonToFolderEvent event) {
        loadLesson();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteLessonFromFolderEvent(LessonUnassignedEvent event) {
        loadLesson();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyCourse(CourseEvent event) {
        loadLesson();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadAnswers(UploadAnswersService.UploadFinishedEvent event) {
        // Reloads only when the finished upload event asks for it.
        if (event.getReload()) {
            loadLesson();
        }
    }

    /**
     * Turns loading on before the request starts; each call overwrites loadSubscription, so
     * cancelLoad reaches only the latest request.
     */
    private void loadLesson() {
        ((LessonTabView) getView()).setLoading(true);
        loadSubscription = MilerioApplication.getInstance().getEventBus()
                .createCallbackService(new ApiCallback<LessonApi, LessonModel>() {
                    @Override
                    public Call createCall(final LessonApi api) {
                        final String sizePath = ImageSizesModel.getFlashcardAppropriateSize();
                        // Requests two image sizes as one comma-separated value: SIZE_256 followed
                        // by the device-appropriate size.
                        final String hiSizePath = ImageSizesModel.SIZE_256 + "," + sizePath;
                        final UserSettings userSettings = MilerioApplication.getInstance().getUserSettings();
                        // A user whose settings carry a token uuid gets fetchLesson; otherwise
                        // getLesson is used.
                        if (userSettings != null && userSettings.getUserTokenUuid() != null)
                        return api.fetchLesson(lessonId, hiSizePath);
                        else
                           return api.getLesson(lessonId, hiSizePath);
                    }

                    @Override
                    public void onSuccess(final LessonModel model) {
                        // Stored even when the view is gone, so later added-flashcard events count
                        // up from this value.
                        flashcardCount = model.getFlashcardsCount();
                        if (getView() != null) {
                            ((LessonTabView) getView()).setLoading(false);
                            ((LessonTabView) getView()).showLesson(model);
                            ((LessonTabView) getView()).updateFlashcardsTitle(flashcardCount);
                        }
                    }

                    @Override
                    public void onError(final Exception exception) {
                        // The view may be detached by the time a response arrives, so it is
                        // checked before use.
                        if (getView() != null) {
                            ((LessonTabView) getView()).setLoading(false);
                            ((LessonTabView) getView()).showError(exception);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // ignored
                    }
                }, LessonApi.class);


    }

    private void cancelLoad() {
        if (loadSubscription != null) {
            loadSubscription.cancel();
        }
    }

}
