/*
 * Keeps a lesson in a ViewModel. loadFrom copies it from QuizLessonFragment, and hasNoLesson
 * reports whether one is set.
 */
package app.quiz.lesson;

import androidx.lifecycle.ViewModel;

import pl.milerio.connection.model.LessonModel;

public class QuizViewModel extends ViewModel {
    
    private LessonModel lesson;
    
    public void loadFrom(QuizLessonFragment fragment) {
        setLesson(fragment.getLesson());
    }
    
    public LessonModel getLesson() {
        return lesson;
    }
    
    /**
     * Returns true until a lesson has been set and after a null lesson is set.
     */
    public boolean hasNoLesson() {
        return lesson == null;
    }
    
    public void setLesson(LessonModel lesson) {
        this.lesson = lesson;
    }
}
