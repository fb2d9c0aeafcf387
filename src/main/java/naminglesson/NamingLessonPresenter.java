/*
 * saveLessonName rejects an empty name locally, otherwise sends renameLesson for the id given at
 * construction; success posts LessonChangedEvent, then tells the view, and failure passes the
 * exception on.
 */
package naminglesson;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import api.LessonEditApi;

import events.LessonChangedEvent;

import mvp.BasePresenter;

import network.ApiCallback;

import retrofit2.Call;

import pl.milerio.base.MilerioApplication;

/**
 * Checks the name typed for a new lesson and saves it; the view hears of an empty name, of the
 * saved name or of the error.
 */
public class NamingLessonPresenter extends BasePresenter<NamingLessonView> {

    private final long lessonId;

    public NamingLessonPresenter(NamingLessonView view, long lessonId) {
        super(view);
        this.lessonId = lessonId;
    }

    public void saveLessonName(final String name) {
        // Only emptiness is checked, as on the lesson screens.
        if (TextUtils.isEmpty(name)) {
            // TextUtils.isEmpty is true for null and an empty string, but a name of only spaces
            // passes and is sent.
            getView().showNameError();
            return;
        }
        // Void response: success carries no body, only the outcome.
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<LessonEditApi, Void>() {
            @Override
            public Call<Void> createCall(LessonEditApi api) {
                // The long id goes to the API uncast; only the event further down narrows it to
                // int.
                return api.renameLesson(lessonId, name);
            }

            @Override
            public void onSuccess(Void result) {
                // Screens showing the lesson reload it under its new name.
                EventBus.getDefault().post(new LessonChangedEvent((int) lessonId));
                // Runs after the event post, so the view is told last.
                getView().onLessonNamed();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception e) {
                getView().showError(e);
            }
        }, LessonEditApi.class);
    }
}
