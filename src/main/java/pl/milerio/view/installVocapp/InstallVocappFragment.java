/*
 * Shows a dismissible banner that suggests installing another app. Tapping the install text opens
 * the store through AppStoreLauncher. Tapping the hide icon slides the container below its bottom
 * edge by animating its bottom margin, and it stores the time of hiding in user settings.
 * shouldShowBanner reads that stored time so that a host can decide whether to show the banner
 * again.
 */
package pl.milerio.view.installVocapp;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.AppStoreLauncher;

public class InstallVocappFragment extends Fragment {


    /**
     * Hours that must pass after the banner is hidden before it is offered again, compared with a
     * strict greater-than.
     */
    public static int hoursThreshold = 72;
    @BindView(R.id.llContainer)
    LinearLayout llContainer;
    /**
     * Guards onBtHideClicked so that the slide-out animation and the timestamp write happen only
     * on the first hide.
     */
    boolean visible = true;

    /**
     * Applies each animated value as the container's bottom margin; the cast requires
     * llContainer's parent to be a RelativeLayout.
     */
    private void updateBottomMargin(ValueAnimator valueAnimator) {
        int val = (Integer) valueAnimator.getAnimatedValue();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llContainer.getLayoutParams();
        layoutParams.bottomMargin = val;
        llContainer.requestLayout();
    }

    public static boolean shouldShowBanner() {
        Date installSuggested = MilerioApplication.getInstance().getUserSettings().getVocappBannerHiddenDate();
        if (installSuggested == null) {
            return true;
        } else {
            Date now = new Date();
            long millis = now.getTime() - installSuggested.getTime();
            // toHours truncates, so 72 h 59 min gives 72 and still returns false, and the banner
            // comes back only once 73 whole hours have passed. A stored time in the future gives a
            // negative count and also returns false.
            long hours = TimeUnit.MILLISECONDS.toHours(millis);
            if (hours > hoursThreshold) {
                // 3 days have passed
                return true;
            } else {
                return false;
            }
        }
    }

    @OnClick(R.id.ivHide)
    public void onBtHideClicked() {
        if (visible) {
            // Animates the margin from 0 to minus the container height over 300 ms; for example, a
            // 120 px container ends at -120 and is pushed fully below its bottom edge.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, -1 * llContainer.getHeight()).setDuration(300);
            valueAnimator.addUpdateListener(valueAnimator1 -> updateBottomMargin(valueAnimator1));
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(valueAnimator);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.start();
            visible = false;
            MilerioApplication.getInstance().getUserSettings().setVocappBannerHiddenDate(new Date());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_install_vocapp, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @OnClick(R.id.tvInstallVocapp)
    public void onTvInstallVocappClicked() {
        AppStoreLauncher.installVocApp(getContext());
    }
}
