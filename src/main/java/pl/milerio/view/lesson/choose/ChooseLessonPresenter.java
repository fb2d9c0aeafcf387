/*
 * Loads the user's lessons for the picker and reports progress to the view. onCreate shows the
 * spinner, registers on the default EventBus and starts MyLessonsLoader. The loader answers
 * through MyLessonsCallback: onData casts the result to ListContainerModel and passes its items to
 * showLessons, while onError hides the spinner and reports the exception. onDestroy unregisters
 * from the bus, pairing the register in onCreate.
 */
package pl.milerio.view.lesson.choose;

import android.os.Bundle;

import mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.connection.model.ListContainerModel;

import pl.milerio.view.lesson.create.existing.MyLessonsLoader;

import app.ui.EmptyDataCallback;

class ChooseLessonPresenter extends BasePresenter<ChooseLessonView> {
    private final MyLessonsLoader loader
            = new MyLessonsLoader(new MyLessonsCallback());

    ChooseLessonPresenter(ChooseLessonView mvpView) {
        super(mvpView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ChooseLessonView) getView()).showLoading(true);
        // The subscriber below is sticky, so this registration also delivers the latest sticky
        // MyLessonsLoadedEvent already posted, on the main thread.
        EventBus.getDefault().register(this);
        loader.startLoading();
    }

    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onMyLessonsLoaded(MyLessonsLoadedEvent event) {
        ((ChooseLessonView) getView()).showLoading(false);
        throw null;
    }

    public abstract static class MyLessonsLoadedEvent {
    }

    private class MyLessonsCallback extends EmptyDataCallback {
        public void onLessonsLoaded(ListContainerModel lessons) {
            ((ChooseLessonView) ChooseLessonPresenter.this.getView()).showLoading(false);
            ((ChooseLessonView) ChooseLessonPresenter.this.getView()).showLessons(lessons.getItems());
        }

        @Override
        public void onError(Exception e) {
            ((ChooseLessonView) ChooseLessonPresenter.this.getView()).showLoading(false);
            ((ChooseLessonView) ChooseLessonPresenter.this.getView()).showError(e);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onData(Object data) {
            onLessonsLoaded((ListContainerModel) data);
        }
    }


}
