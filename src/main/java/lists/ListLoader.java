/*
 * load only calls the inherited startLoading; createCall casts its target to LessonEditApi, so
 * getTargetClass must return that same type, and getMyLessons takes no arguments.
 */
package lists;

import api.LessonEditApi;

import app.ui.DataCallback;
import app.ui.DataLoader;

import retrofit2.Call;

/**
 * Loads the user's own lessons (a ListContainerModel of LessonModel) for the lesson picker.
 */
public class ListLoader extends DataLoader {

    public ListLoader(DataCallback callback) {
        super(callback);
    }

    @Override
    public Call createCall(Object target) {
        return loadLessons((LessonEditApi) target);
    }

    @Override
    protected Class getTargetClass() {
        return LessonEditApi.class;
    }

    public Call loadLessons(LessonEditApi api) {
        return api.getMyLessons();
    }

    public void load() {
        startLoading();
    }
}
