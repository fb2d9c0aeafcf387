/*
 * Connects LearningDropsFragment to its inflated layout. The constructor fills the five view
 * fields by id and routes taps on the share button and the speaker image to their handler methods.
 * unbind clears those fields and both listeners. The share and speaker views are bound only for
 * clicks, so they are held here rather than in the fragment.
 */
package pl.milerio.view.drops;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import pl.milerio.R;

public class LearningDropsFragment_ViewBinding implements Unbinder {

    private LearningDropsFragment target;

    private View view;

    private View view2;

    @UiThread
    public LearningDropsFragment_ViewBinding(final LearningDropsFragment target, View source) {
        this.target = target;

        target.tvLearningDrops = Utils.findRequiredViewAsType(source, R.id.tv_learning_drops, "field 'tvLearningDrops'", TextView.class);
        target.tvDropsRankValue = Utils.findRequiredViewAsType(source, R.id.tv_drops_rank_value, "field 'tvDropsRankValue'", TextView.class);
        target.tvDropsMax = Utils.findRequiredViewAsType(source, R.id.tv_drops_max, "field 'tvDropsMax'", TextView.class);
        target.clStreakView = Utils.findRequiredViewAsType(source, R.id.cl_streak_view, "field 'clStreakView'", ConstraintLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // DebouncingOnClickListener ignores repeated taps in quick succession, so
        // btShareScoreOnClick runs once for them.
        view = Utils.findRequiredView(source, R.id.bt_share_score, "method 'btShareScoreOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btShareScoreOnClick();
            }
        });
        view2 = Utils.findRequiredView(source, R.id.iv_speaker, "method 'ivSpeakerOnClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ivSpeakerOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        LearningDropsFragment target = this.target;
        // Unbinding twice throws here rather than failing on the already cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvLearningDrops = null;
        target.tvDropsRankValue = null;
        target.tvDropsMax = null;
        target.clStreakView = null;
        target.toolbar = null;

        // Listeners are removed before the references are dropped, so taps after unbind no longer
        // call into the fragment.
        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}
