/*
 * Supplies DataLoader with the request for the user's own lessons. getTargetClass names the API
 * interface, and createCall receives an instance of it and returns the call to run.
 */
package pl.milerio.view.lesson.create.existing;

import retrofit2.Call;

import api.LessonEditApi;

import app.ui.DataCallback;
import app.ui.DataLoader;

/**
 * Loads the user's own lessons; the callback gets a ListContainerModel of LessonModel.
 */
public class MyLessonsLoader extends DataLoader {

    public MyLessonsLoader(DataCallback callback) {
        super(callback);
    }

    @Override
    public Call createCall(Object api) {
        // Casts to LessonEditApi, matching getTargetClass.
        return ((LessonEditApi) api).getMyLessons();
    }

    @Override
    protected Class getTargetClass() {
        return LessonEditApi.class;
    }
}
