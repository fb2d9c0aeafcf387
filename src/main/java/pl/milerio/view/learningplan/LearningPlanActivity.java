/*
 * Hosts the learning-plan fragment and, when the fragment asks, replaces itself with a quiz. The
 * folder id and launch source that LearningPlanIntent stores in the extras are passed to the
 * fragment. startQuiz reads them again along with the course and report name, stashes the
 * flashcards in ValueStash and starts QuizActivity with the stash key.
 */
package pl.milerio.view.learningplan;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import pl.milerio.R;
import pl.milerio.utils.ValueStash;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.flashcards.quiz.QuizActivity;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

public class LearningPlanActivity extends BaseActivity implements LearningPlanFragment.QuizStarter {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_single_fragment_with_status_bar;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ViewUtils.setTransparentStatusBar(this, false, true);
        // Bundle.getInt gives 0 when the folder extra was never put, which is what
        // LearningPlanIntent does for a null folder id.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                LearningPlanFragment.newInstance(getIntent().getExtras().getInt("FolderIdKey"),
                        getIntent().getExtras().getString("LaunchSourceKey"))).commit();
    }

    @Override
    public void startQuiz(List flashcards) {
        Integer folderId = getIntent().getExtras().getInt("FolderIdKey");
        QuizActivity.LaunchSource launchSource = QuizActivity.LaunchSource.parse(getIntent().getStringExtra("LaunchSourceKey"));
        int courseToBuy = getIntent().getExtras().getInt("CourseToBuyKey");
        String reportName = getIntent().getExtras().getString("ReportNameKey");

        finish();

        // The flashcards travel through ValueStash rather than the intent, and the quiz is given
        // the same key string to fetch them.
        ValueStash.getInstance().put("LearningPlanFlashcardsKey", flashcards);
        startActivityForResult(new QuizActivity.LaunchIntent("LearningPlanFlashcardsKey", null,
                folderId, launchSource, courseToBuy, null, reportName, this, QuizActivity.class),
                1584);
    }

    public static class LearningPlanIntent extends ClassIntent {
        public LearningPlanIntent(Integer lessonId, Integer folderId,
                                  QuizActivity.LaunchSource launchSource, Integer courseToBuy,
                                  String learningReferrerName, String reportName,
                                  Context c, Class activityClass) {

            super(c, activityClass);
            // Null ids and a null course are left out, so readers get 0 from getInt. The report
            // name and referrer are put even when null, and launchSource must be non-null because
            // it is stored as its toString and read back with LaunchSource.parse.
            if (folderId != null) {
                putExtra("FolderIdKey", folderId);
            }
            if (lessonId != null) {
                putExtra("LessonIdKey", lessonId);
            }
            if (courseToBuy != null) {
                putExtra("CourseToBuyKey", courseToBuy);
            }
            putExtra("ReportNameKey", reportName);
            putExtra("PARAM_EXTRA_REFERRER", learningReferrerName);
            putExtra("LaunchSourceKey", launchSource.toString());
        }
    }
}
