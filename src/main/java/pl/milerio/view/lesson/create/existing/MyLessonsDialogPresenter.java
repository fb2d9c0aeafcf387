/*
 * Drives the lessons dialog from the sticky MyLessonsLoadedEvent that MyLessonsPresenter posts,
 * and does no loading of its own. onCreate shows the spinner and then registers; because the event
 * is sticky, a result posted before the dialog opened arrives at once.
 */
package pl.milerio.view.lesson.create.existing;

import android.os.Bundle;

import mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

class MyLessonsDialogPresenter extends BasePresenter {
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy stops events from reaching a view that no longer exists.
        EventBus.getDefault().unregister(this);
    }

    MyLessonsDialogPresenter(MyLessonsDialogView myLessonsView) {
        super(myLessonsView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyLessonsDialogView) getView()).showLoading(true);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMyLessonsLoaded(MyLessonsPresenter.MyLessonsLoadedEvent event) {
        ((MyLessonsDialogView) getView()).showLoading(false);

        if (event.isSuccess() && !event.getLessons().isEmpty()) {
            ((MyLessonsDialogView) getView()).displayLessons(event.getLessons());
        } else {
            ((MyLessonsDialogView) getView()).showEmptyState(true);
        }
    }
}
