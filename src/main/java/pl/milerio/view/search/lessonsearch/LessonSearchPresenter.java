/*
 * Runs lesson searches for LessonSearchView. search cancels any pending call and starts a new one
 * through the application's event bus, which builds the Retrofit call against LessonApi. While the
 * request runs, the view shows the loading bar and an emptied list. On success the items and the
 * empty label are set; on error the error and the flashcards label are shown. The last call is
 * kept so that a newer search or onDestroy can cancel it.
 */
package pl.milerio.view.search.lessonsearch;

import java.util.Collections;

import network.ApiCallback;

import api.LessonApi;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.exception.MilerioResponseException;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.ListContainerModel;

import retrofit2.Call;

import mvp.BasePresenter;

class LessonSearchPresenter extends BasePresenter {

    /**
     * Holds the most recent search call; it is replaced on each request and cancelled before the
     * next one or on destroy.
     */
    private Call disposable;

    LessonSearchPresenter(final LessonSearchView view) {
        super(view);
        setScreenName("Search lesson");
    }

    private void requestLessons(final String query) {

        // The callback is registered first and the view is updated below; when the call finishes,
        // the callback methods reset the loading state set here.
        this.disposable = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public Call createCall(final Object apiInterface) {
                return createSearchCall((LessonApi) apiInterface);
            }

            @Override
            public void onError(final Exception e) {
                if (e instanceof MilerioResponseException &&
                        ((MilerioResponseException) e).getErrorModel().getErrorCode() != 400) {
                    ((LessonSearchView) getView()).showError(e);
                }
                ((LessonSearchView) getView()).showError(e);
                ((LessonSearchView) getView()).setLoadingVisible(false);
                ((LessonSearchView) getView()).setNoDataVisible(false);
                ((LessonSearchView) getView()).setFlashcardsCountVisible(true);
            }

            @Override
            public void onSuccess(Object data) {
                final ListContainerModel lessons = (ListContainerModel) data;
                showResults(lessons);
            }

            @Override
            public void onCancel() {
            }

            // Each call searches for the captured query and asks for images at the 256 size.
            public Call createSearchCall(LessonApi api) {

                return api.searchLessons(query, ImageSizesModel.SIZE_256);
            }

            // Hides loading and shows the empty label only when the returned count is 0.
            public void showResults(ListContainerModel lessons) {
                ((LessonSearchView) getView()).setLoadingVisible(false);
                ((LessonSearchView) getView()).setNoDataVisible(lessons.getCount() == 0);
                ((LessonSearchView) getView()).showLessons(lessons.getItems());
            }
        }, LessonApi.class);

        ((LessonSearchView) getView()).setLoadingVisible(true);
        ((LessonSearchView) getView()).setFlashcardsCountVisible(false);
        //Clear previous items:
        ((LessonSearchView) getView()).showLessons(Collections.emptyList());
        ((LessonSearchView) getView()).setNoDataVisible(false);
    }

    /**
     * disposable is null before the first search, so cancelling at that point does nothing.
     */
    private void cancelRequest() {
        if (disposable != null) {
            disposable.cancel();
        }
    }

    void search(final String query) {
        // Cancels the previous call before starting a new one, so only the latest query's request
        // stays active.
        cancelRequest();
        requestLessons(query);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending search when the presenter is destroyed.
        cancelRequest();
    }

    void openLesson(final LessonModel lesson) {
        ((LessonSearchView) getView()).openLesson(lesson);
    }
}
