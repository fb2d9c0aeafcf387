/*
 * Fetches a single folder by ID each time the screen starts, hands it to the CourseTabView and
 * keeps the latest result for getFolder. The request is cancelled in onStop. Failures and
 * cancellations are ignored, so the view keeps whatever it showed before.
 */
package pl.milerio.view.course;

import android.os.Bundle;

import mvp.BasePresenter;
import retrofit2.Call;

import network.ApiCallback;

import api.FolderApi;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.FolderModel;

class CourseTabPresenter extends BasePresenter {

  private final int folderId;
  /**
   * Null until the first request succeeds; each later success replaces it.
   */
  private FolderModel folder;

  /**
   * Replaced on every onStart, so onStop cancels only the newest request.
   */
  private Call subscription;

  CourseTabPresenter(int folderId, CourseTabView view) {
    super(view);
    this.folderId = folderId;
  }


  @Override
  public void onStop() {
    super.onStop();
    if (subscription != null) {
      subscription.cancel();
    }
  }

  @Override
  public void onStart(Bundle savedInstanceState) {
    super.onStart(savedInstanceState);
    loadFolder();
  }

  public FolderModel getFolder() {
    return folder;
  }

  private void loadFolder() {
    subscription = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<FolderApi, FolderModel>() {
      @Override
      public Call createCall(FolderApi api) {
        return requestFolder(api);
      }

      @Override
      public void onSuccess(FolderModel result) {
        handleFolder(result);
      }

      @Override
      public void onError(Exception e) {
      }

      @Override
      public void onCancel() {
      }

      public Call requestFolder(FolderApi api) {
        return api.getFolder(getFolderId(CourseTabPresenter.this));
      }

      public void handleFolder(FolderModel result) {
        // Stored before the view is told, so getFolder already returns the new folder while
        // showFolder runs.
        setFolder(CourseTabPresenter.this, result);
        ((CourseTabView) getView()).showFolder(result);
      }
    }, FolderApi.class);
  }

  static int getFolderId(CourseTabPresenter courseTabPresenter) {
    return courseTabPresenter.folderId;
  }

  static void setFolder(CourseTabPresenter courseTabPresenter, FolderModel folder) {
    courseTabPresenter.folder = folder;
  }
}
