/*
 * Runs the course details actions against the folder API and reports progress and results to a
 * FolderView. Rename, course reset and motivation save each keep their Call so cancelRequests can
 * abort them. Progress reset and the recursive setting go through two worker objects, whose
 * DataCallback inner classes update the view. Successful changes are broadcast as EventBus events.
 * The presenter also listens for FoldersLoadedEvent to refresh the shown folder, and onStart
 * registers it again after an onStop.
 */
package pl.milerio.view.course;

import android.os.Bundle;
import android.util.Log;

import events.FolderCreatedEvent;
import events.FolderProgressResetEvent;
import events.FolderRecursiveChangedEvent;
import events.FolderResetEvent;
import events.FolderUpdatedEvent;
import events.FoldersLoadedEvent;
import mvp.BasePresenter;
import retrofit2.Call;
import app.ui.DataCallback;

import api.FolderApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import folder.FolderItem;
import folder.FolderView;
import folder.UserLessonsItem;

import network.ApiCallback;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.FolderModel;

/**
 * Handles course details actions: rename, progress reset, course reset and motivation. It
 * registers on EventBus when constructed and unregisters in onStop.
 */
public class CoursePresenter extends BasePresenter {

  private static final String TAG = "b";

  /**
   * The ID used by every API call and event here except saveMotivation, which reads the ID from
   * folder instead.
   */
  private final int folderId;
  private final FolderModel folder;
  /**
   * Both workers are created once per presenter and carry their callbacks; cancelRequests stops
   * both.
   */
  private final UserLessonsItem resetWorker;
  private final FolderItem motivationWorker;

  /**
   * Holds the latest request per action; starting the same action again overwrites the field, so
   * only the newest call can be cancelled.
   */
  private Call resetSubscription;
  private Call pendingSubscription;
  private Call renameSubscription;
  private Call motivationSubscription;

  CoursePresenter(FolderView view, FolderModel folder, int folderId) {
    super(view);
    this.folderId = folderId;
    this.resetWorker = new UserLessonsItem(new ResetCallback(), folderId);
    this.motivationWorker = new FolderItem(new MotivationCallback(), folder);
    this.folder = folder;
    EventBus.getDefault().register(this);
  }

  /**
   * False when no folder was passed; the result decides whether onStart turns on the view's
   * refreshing state.
   */
  private boolean isFolderOrMySets() {
    return folder != null && (folder.isFolder() || folder.isMySets());
  }

  /**
   * The null checks cover actions that were never started during this presenter's lifetime.
   */
  private void cancelRequests() {
    if (resetSubscription != null) {
      resetSubscription.cancel();
    }
    if (pendingSubscription != null) {
      pendingSubscription.cancel();
    }
    if (renameSubscription != null) {
      renameSubscription.cancel();
    }
    if (motivationSubscription != null) {
      motivationSubscription.cancel();
    }
    resetWorker.cancelTask();
    motivationWorker.cancelTask();
  }

  void showFolderSettings() {
    ((FolderView) getView()).showEmpty();
  }

  void openAddLesson() {
    ((FolderView) getView()).showRetry();
  }

  void renameFolder(final String newName) {
    ((FolderView) getView()).setTitle2(R.string.course_updating);

    // The view switches to an updating title before the request; the new name is captured by the
    // callback so the success path can show it.
    renameSubscription = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<FolderApi, Void>() {
      @Override
      public Call createCall(FolderApi api) {
        return updateName(api);
      }

      @Override
      public void onSuccess(final Void result) {
        handleRename(result);
      }

      @Override
      public void onError(final Exception e) {
        ((FolderView) getView()).showProgress();
        ((FolderView) getView()).showError(e);
      }

      @Override
      public void onCancel() {
      }

      public Call updateName(FolderApi api) {
        return api.updateName(getFolderId(CoursePresenter.this), newName);
      }

      public void handleRename(Void result) {
        ((FolderView) getView()).showProgress();
        ((FolderView) getView()).showToast(newName);
        // Other screens learn of the rename through this event, keyed by folderId.
        EventBus.getDefault().post(new FolderUpdatedEvent(getFolderId(CoursePresenter.this)));
      }
    }, FolderApi.class);
  }

  void openLearning() {
    ((FolderView) getView()).navigateBack();
  }

  void resetProgress() {
    resetWorker.startLoading();
  }

  void setMotivationEnabled(boolean enabled) {
    // The worker gets the inverse of the flag before it starts loading; MotivationCallback later
    // reads isRecursive back to set the view's buttons.
    motivationWorker.setRecursive(!enabled);
    motivationWorker.startLoading();
  }

  void startResetCourse() {
    resetCourse();
  }

  void showEmptyState() {
    ((FolderView) getView()).close();
  }

  private void resetCourse() {
    resetSubscription = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<FolderApi, Void>() {
      @Override
      public Call createCall(FolderApi api) {
        return resetFolder(api);
      }

      @Override
      public void onSuccess(final Void result) {
        handleResetSuccess(result);
      }

      @Override
      public void onError(final Exception e) {
        Log.e(getTag(), "Reset course failed", e);
        // This error path checks for a detached view, since the reply may arrive after the screen
        // is gone.
        if (getView() != null) {
          ((FolderView) getView()).showError(e);
        }
      }

      @Override
      public void onCancel() {
      }

      public Call resetFolder(FolderApi api) {
        return api.resetFolder(getFolderId(CoursePresenter.this));
      }

      public void handleResetSuccess(Void result) {
        // The event is posted before the view check, so listeners hear of the reset even when this
        // screen has closed.
        EventBus.getDefault().post(new FolderResetEvent());
        if (getView() == null) {
          return;
        }
        ((FolderView) getView()).refreshList();
      }
    }, FolderApi.class);

  }

  public void showMotivation() {
    ((FolderView) getView()).showMessage(folder.getMotivation());
  }

  public void saveMotivation(final String motivation) {
    motivationSubscription = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<FolderApi, Void>() {
      @Override
      public Call createCall(FolderApi api) {
        return updateMotivation(api);
      }

      @Override
      public void onSuccess(final Void result) {
        handleMotivationSaved(result);
      }

      @Override
      public void onError(Exception e) {
        ((FolderView) getView()).showError(e);
        // After a failed save the previous motivation is shown again, because folder is only
        // changed on success.
        showMotivation();
      }

      @Override
      public void onCancel() {
      }

      public Call updateMotivation(FolderApi api) {
        return api.updateMotivation(getFolder(CoursePresenter.this).getId(), motivation);
      }

      public void handleMotivationSaved(final Void result) {
        // The local folder copy changes only after the server accepted the text, which keeps
        // showMotivation in step with what was saved.
        getFolder(CoursePresenter.this).setMotivation(motivation);
        EventBus.getDefault().post(new FolderCreatedEvent());
      }
    }, FolderApi.class);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
    cancelRequests();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGetFolders(FoldersLoadedEvent event) {
    List<FolderModel> folders = event.getFolders();
    for (FolderModel folder : folders) {
      if (folder.getId() == folderId) {
        if (getView() != null) {
          ((FolderView) getView()).showFolder(folder);
        }
      }
    }
  }

  @Override
  public void onStart(Bundle savedInstanceState) {
    super.onStart(savedInstanceState);
    // The constructor has already registered, so without this check the first onStart would
    // register twice, which greenrobot EventBus rejects with an exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    setScreenName("Course Details");
    ((FolderView) getView()).setRefreshing(isFolderOrMySets());
  }

  /**
   * Static accessors through which the anonymous callbacks and inner classes reach the presenter's
   * private state.
   */
  static FolderModel getFolder(CoursePresenter coursePresenter) {
    return coursePresenter.folder;
  }

  static FolderItem getMotivationWorker(CoursePresenter coursePresenter) {
    return coursePresenter.motivationWorker;
  }

  static int getFolderId(CoursePresenter coursePresenter) {
    return coursePresenter.folderId;
  }

  static String getTag() {
    return TAG;
  }

  private class ResetCallback implements DataCallback<Void> {

    @Override
    public void onStart() {
      ((FolderView) getView()).setTitle2(R.string.course_progress_reseting);
    }

    @Override
    public void onData(Void data) {
      onResetSuccess(data);
    }

    @Override
    public void onError(final Exception e) {
      if (getView() != null) {
        ((FolderView) getView()).showProgress();
        ((FolderView) getView()).showError(e);
      }
    }

    public void onResetSuccess(final Void result) {
      // The progress-reset event is posted whether or not a view is attached.
      EventBus.getDefault().post(new FolderProgressResetEvent(getFolderId(CoursePresenter.this)));
      if (getView() != null) {
        ((FolderView) getView()).hideProgress();
      }
    }
  }

  private class MotivationCallback implements DataCallback<Void> {

    @Override
    public void onStart() {
      ((FolderView) getView()).setTitle2(R.string.saving_changes);
    }

    @Override
    public void onData(Void data) {
      onMotivationLoaded(data);
    }

    @Override
    public void onError(final Exception e) {
      if (getView() != null) {
        ((FolderView) getView()).showProgress();
        ((FolderView) getView()).showError(e);
      }
    }

    public void onMotivationLoaded(final Void result) {
      if (getView() != null) {
        ((FolderView) getView()).showProgress();
        ((FolderView) getView()).setButtonsEnabled(getMotivationWorker(CoursePresenter.this).isRecursive());
      }
      // Both events go out even when the view is gone; the recursive event carries the value the
      // worker ended with.
      EventBus.getDefault().post(new FolderUpdatedEvent(getFolderId(CoursePresenter.this)));
      EventBus.getDefault().post(new FolderRecursiveChangedEvent(getFolder(CoursePresenter.this),
          getMotivationWorker(CoursePresenter.this).isRecursive()));
    }
  }
}
