/*
 * A process-wide singleton ViewModel factory. create builds one of three supported view models
 * with its no-argument constructor. The context kept in the instance is not used by create.
 */
package pl.milerio.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import pl.milerio.view.flashcards.quiz.QuizViewModel;
import stats.StatsViewModel;

public class ViewModelFactories extends ViewModelProvider.NewInstanceFactory {
    private final Context context;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile ViewModelFactories  instance;

    private ViewModelFactories(Context context) {
        this.context = context;
    }
    /**
     * Only the context from the first call is stored; the ctx passed on later calls is ignored.
     */
    public static ViewModelFactories getInstance(Context ctx) {
        if (instance == null) {
            synchronized (ViewModelFactories.class) {
                if(instance == null){
                    instance = new ViewModelFactories(ctx);
                }
            }
        }
        return instance;
    }

    public static ViewModelFactories provideFactory(Context ctx) {
        return getInstance(ctx);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public ViewModel create(Class modelClass) {
        // isAssignableFrom matches when the requested class is the view model or a supertype of
        // it. For example, requesting ViewModel.class matches this first check and yields a
        // QuizViewModel.
        if(modelClass.isAssignableFrom(QuizViewModel.class)) {
            return new QuizViewModel();
        }
        if(modelClass.isAssignableFrom(app.quiz.lesson.QuizViewModel.class)) {
            return new app.quiz.lesson.QuizViewModel();
        }
        if(modelClass.isAssignableFrom(StatsViewModel.class)) {
            return new StatsViewModel();
        }
        // Any class that none of the checks above accepts fails here.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
