/*
 * Connects the fragment's ButterKnife fields and listeners to views in the inflated layout, then
 * clears them on unbind. The constructor fills the three view fields and sends the checkbox's
 * checked changes to cbShowLearningPlanChanged and the button's clicks to btnStartQuizClick.
 * unbind nulls the fields and detaches both listeners.
 */
package pl.milerio.view.learningplan;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class LearningPlanFragment_ViewBinding implements Unbinder {
    private LearningPlanFragment target;
    /**
     * These two views are kept only so unbind can remove the listeners it set on them.
     */
    private View view2131362106;
    private View view2131362077;

    @UiThread
    public LearningPlanFragment_ViewBinding(final LearningPlanFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, if the layout lacks the id or the view
        // is of another type.
        target.rvLearningPlan = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rv_learning_plan, "field 'rvLearningPlan'", RecyclerView.class);
        target.progressBar = (ProgressBar) Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.toolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view = Utils.findRequiredView(source, R.id.cb_show_learning_plan, "method 'cbShowLearningPlanChanged'");
        this.view2131362106 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.cbShowLearningPlanChanged(isChecked);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btn_start_quiz, "method 'btnStartQuizClick'");
        this.view2131362077 = view2;
        // DebouncingOnClickListener ignores clicks delivered back to back, so a double tap starts
        // at most one quiz request.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.btnStartQuizClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Because target is nulled on the first call, a second unbind reaches the
        // IllegalStateException.
        LearningPlanFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.rvLearningPlan = null;
            target.progressBar = null;
            target.toolbar = null;
            ((CompoundButton) this.view2131362106).setOnCheckedChangeListener(null);
            this.view2131362106 = null;
            this.view2131362077.setOnClickListener(null);
            this.view2131362077 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
