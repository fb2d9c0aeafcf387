/*
 * Clickable row with a label and an arrow icon that toggles an optional expandable view between
 * visible and gone. Each click flips expanded, rotates the arrow with one of two 300 ms animators,
 * swaps the label between the less and more strings, updates the view and notifies the listener.
 * setExpanded sets the same state without animation or a listener call. The text setters change
 * the label only when it matches the current state.
 */
package pl.milerio.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.milerio.R;

public class ExpandableButton extends LinearLayout {

    private boolean expanded;
    private int lessTextRes = R.string.set_form_button_less;
    private int moreTextRes = R.string.set_form_button_more;
    private OnExpandableStateChangedListener stateListener;
    private ObjectAnimator rotateUpAnimator;
    private ObjectAnimator rotateDownAnimator;
    /**
     * May be null until setExpandableLayout is called; visibility updates are skipped while it is.
     */
    private View expandableView;

    @BindView(R.id.tvExpandable)
    TextView tvExpandable;
    @BindView(R.id.ivExpandable)
    ImageView ivExpandable;

    public ExpandableButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_expandable_button, this, true);
        ButterKnife.bind(this);
        // The animators are created after binding because they target ivExpandable. Down turns 0
        // to 180 and up turns 180 to 360, which looks like 0, so alternating clicks keep the arrow
        // in step.
        rotateDownAnimator = createRotationAnimator(0, 180);
        rotateUpAnimator = createRotationAnimator(180, 360);
        setOnClickListener(new ToggleClickListener());
    }

    private void setExpandableViewVisibility(boolean expanded) {
        if (expandableView != null) {
            expandableView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    public ObjectAnimator createRotationAnimator(float fromDegree, float toDegree) {
        ObjectAnimator rotateDownAnimator = ObjectAnimator.ofFloat(ivExpandable, "rotation", fromDegree, toDegree);
        rotateDownAnimator.setDuration(300);
        return rotateDownAnimator;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpandableLayout(View expandableLayout) {
        this.expandableView = expandableLayout;
        // Applies the current state at once, so the layout can be attached before or after
        // setExpanded.
        setExpandableViewVisibility(expanded);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (expanded) {
            // Sets the expanded arrow angle directly, without animation.
            ivExpandable.setRotation(180);
            tvExpandable.setText(lessTextRes);
        } else {
            tvExpandable.setText(moreTextRes);
        }
        setExpandableViewVisibility(expanded);
    }

    public void setLessTextRes(int lessTextRes) {
        this.lessTextRes = lessTextRes;
        if (expanded) {
            tvExpandable.setText(lessTextRes);
        }
    }

    public void setMoreTextRes(int moreTextRes) {
        this.moreTextRes = moreTextRes;
        if (!expanded) {
            tvExpandable.setText(moreTextRes);
        }
    }

    public void setOnExpandableStateChangedListener(OnExpandableStateChangedListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setTextVisibility(int visibility) {
        tvExpandable.setVisibility(visibility);
    }

    /**
     * Registered on the whole layout in init, so a click anywhere on the button toggles it.
     */
    private class ToggleClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            expanded = !expanded;
            if (expanded) {
                rotateDownAnimator.start();
                tvExpandable.setText(lessTextRes);
            } else {
                rotateUpAnimator.start();
                tvExpandable.setText(moreTextRes);
            }
            setExpandableViewVisibility(expanded);
            // The listener fires only for clicks, after the view and label already show the new
            // state.
            if (stateListener != null) {
                stateListener.onStateChanged(expanded);
            }
        }

    }

    public interface OnExpandableStateChangedListener {
        void onStateChanged(boolean expanded);
    }

}
