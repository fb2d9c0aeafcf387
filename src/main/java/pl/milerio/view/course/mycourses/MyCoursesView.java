/*
 * Defines what MyCoursesListPresenter calls on its screen: progress and error display, the course
 * lists, drops, aku figures, pin and delete results, feedback outcome and subscription SKU
 * details.
 */
package pl.milerio.view.course.mycourses;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

import pl.milerio.connection.model.FolderModel;

interface MyCoursesView {
    void hideProgress();

    void onFeedbackSent();

    void onFolderDeleted(int folderId);

    void onFolderPinned(FolderModel folder);

    void refreshPromo();

    /**
     * aku is the first stored profile value, and akuDelta is its difference from the second, as
     * the presenter computes it.
     */
    void showAku(int aku, int akuDelta);

    /**
     * The three lists come from the course container's visible, suggested and hidden item splits.
     */
    void showCourses(List<FolderModel> visibleCourses, List<FolderModel> suggestedCourses, List<FolderModel> hiddenCourses);

    void showCoursesToSelect(int coursesToSelect);

    void showDrops(int drops, boolean dropsOk);

    void showError(Exception exception);

    void showFeedbackError();

    void showPinError(Exception exception);

    void showProgress(int messageResId);

    void showSkuDetails(SkuDetails skuDetails, BillingClient billingClient);
}
