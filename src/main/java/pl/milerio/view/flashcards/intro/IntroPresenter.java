package pl.milerio.view.flashcards.intro;

import java.util.concurrent.TimeUnit;

import mvp.BasePresenter;

import w6.o_2;

import y6.a_2;

import disposable.b_2;

/**
 * Keeps one intro timer. Each tick asks the view for the next page.
 */
public class IntroPresenter extends BasePresenter {

    private b_2 timer;

    public IntroPresenter(IntroView view) {
        super(view);
        setScreenName("Intro");
    }

    private void onTick(Long tick) {
        if (timer != null && !timer.f()) {
            ((IntroView) getView()).nextPage();
        }
    }

    public void cancelTimer() {
        if (timer != null) {
            // The field stays set after dispose, and startTimer replaces it.
            timer.dispose();
        }
    }

    @Override
    public void getScreenName() {
        super.getScreenName();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the screen cancels the timer, so pages don't advance while it is hidden.
        cancelTimer();
    }

    public void startTimer(int i) {
        // Any earlier timer is cancelled first, so at most one is active.
        cancelTimer();
        timer = o_2.u(i, TimeUnit.SECONDS)
                .n(a_2.a())
                .p(tick -> onTick((Long) tick));
    }
}
