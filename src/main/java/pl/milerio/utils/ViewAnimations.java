/*
 * Fades a view's alpha over 100 ms and sets its final visibility only when the animation ends.
 */
package pl.milerio.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public abstract class ViewAnimations {

    /**
     * visible takes priority over gone. When visible is false, gone chooses GONE over INVISIBLE,
     * and until the animation ends the view keeps its previous visibility.
     */
    public static void fadeView(final View view, final boolean visible, final boolean gone) {
        view.animate()
                .alpha(visible ? 1.0f : 0.0f)
                .setDuration(100)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.clearAnimation();
                        if (visible) {
                            view.setVisibility(View.VISIBLE);
                        } else if (gone) {
                            view.setVisibility(View.GONE);
                        } else {
                            view.setVisibility(View.INVISIBLE);
                        }
                    }
                }).start();
    }
}
