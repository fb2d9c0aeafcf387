/*
 * Loader for the lesson create call: when the loader asks for its call, both stored longs go
 * unchanged to FolderApi.addSetToFolder, so both setters must run before startLoading.
 */
package pl.milerio.view.lesson.base;

import api.FolderApi;

import app.ui.DataCallback;
import app.ui.DataLoader;

import retrofit2.Call;

class LessonCreateRequest extends DataLoader {
    private long startTime;
    private long endTime;

    LessonCreateRequest(DataCallback callback) {
        super(callback);
    }

    @Override
    public Call createCall(Object userApi) {
        // The cast relies on getTargetClass naming FolderApi.
        return createRequest((FolderApi) userApi);
    }

    @Override
    protected Class getTargetClass() {
        return FolderApi.class;
    }

    public Call createRequest(FolderApi api) {
        return api.addSetToFolder(startTime, endTime);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
