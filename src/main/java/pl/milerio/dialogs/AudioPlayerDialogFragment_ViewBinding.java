/*
 * Connects the audio player dialog's layout to AudioPlayerDialogFragment through ButterKnife. The
 * constructor looks up each required view in source by id and stores it in the fragment's fields.
 * It also attaches listeners that forward clicks, touches and check changes to the fragment's
 * handler methods. Each view that carries a listener is also kept in a private field here, so
 * unbind can detach it later. The constructor is marked for the UI thread and needs the inflated
 * layout; unbind works once, and a second call throws IllegalStateException.
 */
package pl.milerio.dialogs;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import pl.milerio.R;

public class AudioPlayerDialogFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, and that is how a repeated unbind is detected.
     */
    private AudioPlayerDialogFragment target;

    /**
     * These are the views that receive listeners here, kept so unbind can remove each one; ibNext,
     * ibPrev and btTryAgain are held only here, because the fragment gets no field for them.
     */
    private View ivSpeakerView;
    private View ivFlashcardView;
    private View tvFlashcardView;
    private View cbLoopView;
    private View cbShuffleView;
    private View btProView;
    private View ibNextView;
    private View ibPrevView;
    private View btTryAgainView;

    @UiThread
    public AudioPlayerDialogFragment_ViewBinding(final AudioPlayerDialogFragment target, View source) {
        this.target = target;

        // Reused for every view that needs both a field and a listener: findRequiredView fetches
        // it once, castView checks its type, and the same reference then gets the listener.
        View view;
        // A plain field binding like this throws IllegalStateException, with the quoted
        // description in the message, if the id is absent from source or the view is not of the
        // given class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        // The speaker icon, the flashcard text and the flashcard image all call
        // tvFlashcardOnClick, passing along the clicked view.
        view = Utils.findRequiredView(source, R.id.iv_speaker, "field 'ivSpeaker' and method 'tvFlashcardOnClick'");
        target.ivSpeaker = Utils.castView(view, R.id.iv_speaker, "field 'ivSpeaker'", ImageView.class);
        ivSpeakerView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
        // one has been handled, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tvFlashcardOnClick(view);
            }
        });
        target.tvPro = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'tvPro'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_pro, "field 'btPro', method 'btProOnClick', and method 'btProOnLongClick'");
        target.btPro = Utils.castView(view, R.id.bt_pro, "field 'btPro'", AppCompatButton.class);
        btProView = view;
        // btPro is the only view here with two listeners, a debounced click listener and a raw
        // touch listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btProOnClick();
            }
        });
        // btProOnLongClick runs on every touch event the button receives (press, move and release
        // alike), not after a timed long press; returning true reports each event as handled.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                target.btProOnLongClick();
                return true;
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_flashcard, "field 'tvFlashcard' and method 'tvFlashcardOnClick'");
        target.tvFlashcard = Utils.castView(view, R.id.tv_flashcard, "field 'tvFlashcard'", TextView.class);
        tvFlashcardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tvFlashcardOnClick(view);
            }
        });
        target.seekbarProgress = Utils.findRequiredViewAsType(source, R.id.seekbar_progress, "field 'seekbarProgress'", AppCompatSeekBar.class);
        target.vPlayer = Utils.findRequiredViewAsType(source, R.id.v_player, "field 'vPlayer'", PlayerView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        target.expansionLayout = Utils.findRequiredViewAsType(source, R.id.expansion_layout, "field 'expansionLayout'", ExpansionLayout.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        // The check listeners pass on only the new checked state and drop the CompoundButton
        // argument; they also fire when the state is changed by setChecked in code.
        view = Utils.findRequiredView(source, R.id.cb_loop, "field 'cbLoop' and method 'onLoopChanged'");
        target.cbLoop = Utils.castView(view, R.id.cb_loop, "field 'cbLoop'", CheckBox.class);
        cbLoopView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onLoopChanged(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_shuffle, "field 'cbShuffle' and method 'onShuffleChanged'");
        target.cbShuffle = Utils.castView(view, R.id.cb_shuffle, "field 'cbShuffle'", CheckBox.class);
        cbShuffleView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onShuffleChanged(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_flashcard, "field 'ivFlashcard' and method 'tvFlashcardOnClick'");
        target.ivFlashcard = Utils.castView(view, R.id.iv_flashcard, "field 'ivFlashcard'", ImageView.class);
        ivFlashcardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.tvFlashcardOnClick(view);
            }
        });
        target.rvAudioType = Utils.findRequiredViewAsType(source, R.id.rv_audio_type, "field 'rvAudioType'", RecyclerView.class);
        target.rlExpansionLayout = Utils.findRequiredViewAsType(source, R.id.rl_expansion_layout, "field 'rlExpansionLayout'", RelativeLayout.class);
        target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
        // overlay is bound as a plain View, so no cast or type check is made.
        target.overlay = Utils.findRequiredView(source, R.id.overlay, "field 'overlay'");
        // These three views have no fragment field; they are bound only for their click handlers.
        view = Utils.findRequiredView(source, R.id.ib_next, "method 'ibNextOnClick'");
        ibNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.ibNextOnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_prev, "method 'ibPrevOnClick'");
        ibPrevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.ibPrevOnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_try_again, "method 'btTryAgaintOnClick'");
        btTryAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btTryAgaintOnClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target and then clearing it first makes a second unbind fail fast instead of
        // running the clean-up again.
        AudioPlayerDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field is nulled, so the fragment no longer points into the released view
        // tree.
        target.toolbar = null;
        target.tvProgress = null;
        target.ivSpeaker = null;
        target.tvPro = null;
        target.btPro = null;
        target.tvFlashcard = null;
        target.seekbarProgress = null;
        target.vPlayer = null;
        target.pbLoading = null;
        target.expansionLayout = null;
        target.tvError = null;
        target.cbLoop = null;
        target.cbShuffle = null;
        target.ivFlashcard = null;
        target.rvAudioType = null;
        target.rlExpansionLayout = null;
        target.llError = null;
        target.overlay = null;

        // Removing the listeners drops the anonymous classes, which each captured the fragment
        // through the final target parameter.
        ivSpeakerView.setOnClickListener(null);
        ivSpeakerView = null;
        ivFlashcardView.setOnClickListener(null);
        ivFlashcardView = null;
        tvFlashcardView.setOnClickListener(null);
        tvFlashcardView = null;
        ((CompoundButton) cbLoopView).setOnCheckedChangeListener(null);
        cbLoopView = null;
        ((CompoundButton) cbShuffleView).setOnCheckedChangeListener(null);
        cbShuffleView = null;
        btProView.setOnClickListener(null);
        // btPro had both a click and a touch listener, so both are removed.
        btProView.setOnTouchListener(null);
        btProView = null;
        ibNextView.setOnClickListener(null);
        ibNextView = null;
        ibPrevView.setOnClickListener(null);
        ibPrevView = null;
        btTryAgainView.setOnClickListener(null);
        btTryAgainView = null;
    }
}
