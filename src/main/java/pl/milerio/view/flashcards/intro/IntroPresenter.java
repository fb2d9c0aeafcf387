/*
 * Runs the intro's auto-advance timer: a repeating RxJava interval delivered on the main thread
 * calls the view's nextPage, and starting a new timer or stopping the screen disposes the old one.
 */
package pl.milerio.view.flashcards.intro;

import java.util.concurrent.TimeUnit;

import mvp.BasePresenter;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class IntroPresenter extends BasePresenter {

    private Disposable timer;

    public IntroPresenter(IntroView view) {
        super(view);
        setScreenName("Intro");
    }

    private void onTick(Long tick) {
        // Ignores ticks that arrive after the timer has been disposed.
        if (timer != null && !timer.isDisposed()) {
            ((IntroView) getView()).nextPage();
        }
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelTimer();
    }

    public void startTimer(int i) {
        cancelTimer();
        // The interval emits first after i seconds and then every i seconds until disposed.
        timer = Observable.interval(i, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> onTick((Long) tick));
    }
}
