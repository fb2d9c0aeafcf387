/*
 * Display contract driven by the course detail presenter: course details, join and folder results,
 * premium prompts, titled progress and errors.
 */
package pl.milerio.view.course.professional.detail;

import java.util.List;

import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.PremiumsModel;

interface CourseDetailView {

    void showCourseDetails(CourseModel course, FolderModel folder, PremiumsModel premiums, List selectedPrices);

    void showJoinSuccess();

    void showFolderUpdated();

    void showPremiumRequired();

    void showProgress(int titleResId);

    void hideProgress();

    void showError(Exception e);
}
