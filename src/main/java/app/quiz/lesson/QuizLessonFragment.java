/*
 * Holds a lesson in a retained fragment and exchanges it with QuizViewModel through loadLessonFrom
 * and the accessors. On creation it sets up a BundleCache. When restoring, it reloads the lesson
 * from the saved Bundle, and on API 24 and above the cache also restores its own state.
 * onSaveInstanceState writes both back under the same key and the same version check.
 */
package app.quiz.lesson;

import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.parceler.Parcels;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.view.flashcards.quiz.BundleCache;

public class QuizLessonFragment extends Fragment {
    
    private LessonModel lesson;
    private BundleCache quizController;
    
    public static QuizLessonFragment newInstance() {
        return new QuizLessonFragment();
    }
    
    public void clearLesson() {
        lesson = null;
    }
    
    public void loadLessonFrom(QuizViewModel viewModel) {
        setLesson(viewModel.getLesson());
    }
    
    public LessonModel getLesson() {
        return lesson;
    }
    
    public void setLesson(LessonModel lesson) {
        this.lesson = lesson;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        // The retained instance keeps the lesson field across configuration changes, so the Bundle
        // path matters only when the fragment is recreated from scratch.
        setRetainInstance(true);
    
        quizController = new BundleCache("5.0.80", 50000080);
    
        quizController.initStorage();
    
        if (savedInstanceState != null) {
        
            if (Build.VERSION.SDK_INT >= 24) {
                quizController.restoreBundle(savedInstanceState, false);
            }
        
            // Parcels.unwrap reverses the Parcels.wrap done in onSaveInstanceState under the same
            // LessonKey.
            lesson = (LessonModel) Parcels.unwrap(savedInstanceState.getParcelable("LessonKey"));
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        outState.putParcelable("LessonKey", Parcels.wrap(lesson));
    
        // This matches the check in onCreate, so storing and restoring happen on the same API
        // levels.
        if (Build.VERSION.SDK_INT >= 24) {
            quizController.storeBundle(outState);
        }
    }
    
}
