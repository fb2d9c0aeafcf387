/*
 * Loads the user's lessons for the list screen, and opens or deletes single lessons through the
 * lesson API. Loading goes through MyLessonsLoader, whose callback hides the spinner, passes the
 * lessons or the error to the view, and republishes the result as a sticky MyLessonsLoadedEvent
 * that the dialog presenter reads. The presenter registers on the bus in onResume and unregisters
 * in onPause. onPause also cancels a running load, drops the sticky result and clears
 * lessonsLoaded, so the next onResume loads again. openLesson fetches the full lesson and routes
 * it to the study or edit screen.
 */
package pl.milerio.view.lesson.create.existing;

import android.os.Bundle;
import android.util.Log;

import api.LessonApi;

import app.ui.EmptyDataCallback;

import events.LessonChangedEvent;
import events.LessonDeletedEvent;

import java.util.Collections;
import java.util.List;

import pl.milerio.view.lesson.create.existing.MyLessonsLoader;

import mvp.BasePresenter;

import network.ApiCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.utils.LanguagesAssistant;
import pl.milerio.utils.UserSettings;

import retrofit2.Call;

class MyLessonsPresenter extends BasePresenter {

    private static final String TAG = MyLessonsPresenter.class.getSimpleName();
    private final MyLessonsLoader loader;
    private final LanguagesAssistant languagesAssistant;
    private final UserSettings userSettings;
    /**
     * Set only after a successful load and cleared in onPause; onResume reloads while it is false.
     */
    private boolean lessonsLoaded;
    private int lastAddedLessonId;
    private Call subscription;

    MyLessonsPresenter(MyLessonsView myLessonsView) {
        super(myLessonsView);
        // The loader reports through the inner callback, which reads this presenter's view and
        // fields.
        this.loader = new MyLessonsLoader(new MyLessonsLoadCallback());
        this.languagesAssistant = MilerioApplication.getInstance().getLanguagesAssistant();
        this.userSettings = MilerioApplication.getInstance().getUserSettings();
    }

    /**
     * On success, bus subscribers receive the deleted lesson's id before the view is notified;
     * errors and cancellation hide the loading indicator.
     */
    void deleteLesson(int lessonId) {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<LessonApi, Void>() {
            @Override
            public Call createCall(LessonApi lessonApi) {
                return lessonApi.deleteLesson(lessonId);
            }

            @Override
            public void onSuccess(Void data) {
                notifyDeleted(data);
            }

            public void notifyDeleted(Void data) {
                EventBus.getDefault().post(new LessonDeletedEvent(lessonId));
                ((MyLessonsView) getView()).onLessonDeleted();
            }

            @Override
            public void onError(Exception e) {
                ((MyLessonsView) getView()).showLoading(false);
                ((MyLessonsView) getView()).showError(e);
            }

            @Override
            public void onCancel() {
                ((MyLessonsView) getView()).showLoading(false);
            }
        }, LessonApi.class);
    }

    /**
     * action picks the screen for the fetched lesson: 0 opens study, 1 opens edit, and any other
     * value only hides the loading indicator.
     */
    public void openLesson(int lessonId, final int action) {
        ((MyLessonsView) getView()).showLoading(true);

        subscription = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<LessonApi, LessonModel>() {
            @Override
            public Call createCall(LessonApi lessonApi) {
                String flashcardAppropriateSize = ImageSizesModel.getFlashcardAppropriateSize();
                UserSettings userSettings = MilerioApplication.getInstance().getUserSettings();
                // Without a user token the request goes through getLesson, otherwise through
                // fetchLesson; both ask for the image size chosen for flashcards.
                if (userSettings == null || userSettings.getUserTokenUuid() == null) {
                    return lessonApi.getLesson(lessonId, flashcardAppropriateSize);
                } else {
                    return lessonApi.fetchLesson(lessonId, flashcardAppropriateSize);
                }

            }

            @Override
            public void onSuccess(LessonModel data) {
                handleLesson(data);
            }

            public void handleLesson(LessonModel data) {
                // The view may be gone when the response arrives, so each callback of this request
                // checks it before use.
                if (getView() != null) {
                    ((MyLessonsView) getView()).showLoading(false);

                    switch (action) {
                        case 0:
                            ((MyLessonsView) getView()).showStudyScreen(data);
                            break;
                        case 1:
                            ((MyLessonsView) getView()).showEditScreen(data);
                            break;
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (getView() != null) {
                    ((MyLessonsView) getView()).showLoading(false);
                    ((MyLessonsView) getView()).showError(e);
                }
            }

            @Override
            public void onCancel() {
                if (getView() != null) {
                    ((MyLessonsView) getView()).showLoading(false);
                }
            }
        }, LessonApi.class);
    }

    public void reloadLessons() {
        loader.startLoading();
    }

    void showSelectedLesson(LessonModel lessonModel) {
        ((MyLessonsView) getView()).displayLessonDetails(lessonModel.getId(), lessonModel.getShortName(), lessonModel.getqLang(), lessonModel.getaLang());
    }

    @Override
    public void onPause() {
        loader.cancelTask();
        // Removing the sticky result makes a dialog opened later wait for the next load instead of
        // reading the previous one.
        EventBus.getDefault().removeStickyEvent(MyLessonsLoadedEvent.class);
        lessonsLoaded = false;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        if (!lessonsLoaded) {
            this.reloadLessons();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonAdded(LessonChangedEvent event) {
        this.lastAddedLessonId = event.lessonId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyLessonsView) getView()).showLoading(true);
    }

    private class MyLessonsLoadCallback extends EmptyDataCallback {

        @Override
        public void onStart() {
            // Clears the previous result when a load starts, so a dialog opened mid-load keeps its
            // spinner until the new event is posted.
            EventBus.getDefault().removeStickyEvent(MyLessonsLoadedEvent.class);
        }

        @Override
        public void onData(Object data) {
            onLessonsLoaded((ListContainerModel<LessonModel>) data);
        }

        @Override
        public void onError(Exception e) {
            Log.e(TAG, "Load my lessons failed", e);

            ((MyLessonsView) getView()).showLoading(false);
            ((MyLessonsView) getView()).showError(e);

            // An error is posted as well, with an empty lesson list, so a waiting dialog stops its
            // spinner and shows the empty state.
            EventBus.getDefault().postSticky(new MyLessonsLoadedEvent(e));
        }

        public void onLessonsLoaded(ListContainerModel<LessonModel> data) {
            ((MyLessonsView) getView()).showLoading(false);
            // The sticky event is posted before the view is updated; userSettings then records
            // whether any lessons exist, so an empty list stores false.
            EventBus.getDefault().postSticky(new MyLessonsLoadedEvent(data.getItems()));
            ((MyLessonsView) getView()).showLessons(data.getItems());
            userSettings.setHasCreatedLessons(!data.getItems().isEmpty());

            lessonsLoaded = true;
        }
    }

    /**
     * The outcome of one load: a lesson list on success, or an error paired with an empty list, so
     * getLessons is not null in the error case.
     */
    static class MyLessonsLoadedEvent {
        private List<LessonModel> lessons;
        private Exception error;

        private MyLessonsLoadedEvent(List<LessonModel> lessons) {
            this.lessons = lessons;
        }

        private MyLessonsLoadedEvent(Exception error) {
            this.lessons = Collections.emptyList();
            this.error = error;
        }

        List<LessonModel> getLessons() {
            return lessons;
        }

        boolean isSuccess() {
            return error == null;
        }
    }
}
