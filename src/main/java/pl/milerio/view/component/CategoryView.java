/*
 * Drives one category card inflated from item_category: a title, a thumbnail, a
 * remaining-flashcards badge, an audio row and a study card. The initial text, thumbnail and count
 * come from XML attributes in the constructor. After that, callers push the count and done flag
 * through updateState, which switches between the standard and done look and enables audio only
 * for a non-zero count. The count is kept twice, as badge text and as an Integer tag, and getCount
 * reads the tag back. Playback goes to an AudioPlayerManager, which is detached when it is
 * replaced or when the view leaves the window.
 */
package pl.milerio.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.card.MaterialCardView;

import java.util.Locale;

import pl.milerio.R;

public class CategoryView extends RelativeLayout {

    /**
     * Title and thumbnail read from XML, kept so updateState can restore them when leaving the
     * done look; a thumbResId of zero means none was given.
     */
    private String titleText;
    private int thumbResId;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tv_audio)
    TextView tvAudio;
    @BindView(R.id.ib_play)
    ImageButton ibPlay;

    @BindView(R.id.tv_flashcards_remaining)
    TextView tvFlashcardsRemaining;

    @BindView(R.id.iv_flashcards_rectangle)
    ImageView ivFlashcardsRectangle;

    @BindView(R.id.iv_thumb)
    ImageView ivThumb;

    @BindView(R.id.iv_check)
    ImageView ivCheck;

    @BindView(R.id.cl_audio)
    ConstraintLayout clAudio;

    @BindView(R.id.tv_study)
    TextView tvStudy;

    @BindView(R.id.card_study)
    MaterialCardView cardStudy;

    @BindView(R.id.iv_confetti)
    ImageView ivConfetti;

    @BindView(R.id.group_standard)
    Group groupStandard;

    @BindView(R.id.group_done)
    Group groupDone;

    /**
     * Null until setPlayerManager is called; every use is guarded, so audio calls are skipped
     * without one.
     */
    private AudioPlayerManager playerManager;

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Reflects the last setPlayEnabled call, which turns the audio row off whenever the count is
     * zero.
     */
    public boolean isAudioEnabled() {
        return clAudio.isEnabled();
    }

    public void playAudio() {
        if (playerManager != null) {
            playerManager.onPlayClicked();
        }
    }

    /**
     * Hides the badge and the study label and stops the card taking clicks. After this,
     * setPlayEnabled also toggles the title, because tvStudy is no longer shown.
     */
    public void hideStudyControls() {
        tvFlashcardsRemaining.setVisibility(GONE);
        ivFlashcardsRectangle.setVisibility(GONE);
        tvStudy.setVisibility(GONE);
        cardStudy.setClickable(false);
    }

    /**
     * Example: updateState(0, true) writes "0" to the badge and disables audio. It shows the
     * check, confetti and done group, paints the card green, swaps the title to the assimilated
     * string in white and pushes the card down by the triple spacing. With isDone false, the
     * stored title, black text, thumbnail and standard spacing come back.
     */
    public void updateState(int count, boolean isDone) {
        setCount(count);

        ivCheck.setVisibility(isDone ? View.VISIBLE : View.GONE);
        setPlayEnabled(count != 0);
        ivConfetti.setVisibility(isDone ? VISIBLE : GONE);

        groupDone.setVisibility(isDone ? View.VISIBLE : View.GONE);
        groupStandard.setVisibility(isDone ? View.GONE : View.VISIBLE);
        cardStudy.setCardBackgroundColor(ContextCompat.getColor(getContext(), isDone ? R.color.green_01 : R.color.coral_background));

        groupStandard.setVisibility(isDone ? View.GONE : View.VISIBLE);

        if (isDone) {
            tvTitle.setText(R.string.course_showcase_assimilated_title);
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardStudy.getLayoutParams();
            layoutParams.topMargin = (int) getContext().getResources().getDimension(R.dimen.space_standard_triple);
            cardStudy.setLayoutParams(layoutParams);
        } else {
            // Restored only when the XML gave a title; otherwise the text already set stays.
            if (titleText != null) {
                tvTitle.setText(titleText);
            }
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            if (thumbResId != 0) {
                ivThumb.setImageResource(thumbResId);
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardStudy.getLayoutParams();
            layoutParams.topMargin = (int) getContext().getResources().getDimension(R.dimen.space_standard);
            cardStudy.setLayoutParams(layoutParams);
        }

    }

    /**
     * Empty text means no count was ever written, so 0 is returned; otherwise the Integer tag
     * written by setCount or initView is unboxed.
     */
    public int getCount() {
        return TextUtils.isEmpty(tvFlashcardsRemaining.getText()) ?
                0 :
                (int) tvFlashcardsRemaining.getTag();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (playerManager != null) {
            playerManager.detach();
        }
    }

    /**
     * Bound to clicks on the audio row; does nothing until a player manager is set.
     */
    @OnClick(R.id.cl_audio)
    public void onClAudioClick(View view) {
        playAudio();
    }

    /**
     * Attaches item_category to this layout and binds the annotated fields, which must happen
     * before any field is touched below.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_category, this, true);
        ButterKnife.bind(this, view);


        // attrs may be null when the view is built in code; then no title, badge text, thumbnail
        // or tag is set here.
        if (attrs != null) {

            // Indices are positions in R.styleable.CategoryView. The array must be recycled after
            // use.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CategoryView, 0, 0);
            titleText = typedArray.getString(3);
            if (titleText != null) {
                tvTitle.setText(titleText);
            }
            // Badge text is shown only when supplied. Its numeric value is stored separately as
            // the tag below, so the two can differ until setCount is called.
            String flashcardRemainingText = typedArray.getString(2);
            if (flashcardRemainingText != null) {
                tvFlashcardsRemaining.setText(flashcardRemainingText);
                tvFlashcardsRemaining.setVisibility(VISIBLE);
            }
            thumbResId = typedArray.getResourceId(0, 0);
            if (thumbResId != 0) {
                ivThumb.setImageResource(thumbResId);
            }

            // Defaults to 0, and is stored even when no badge text was given.
            int flashcardRemainingTag = typedArray.getInt(1, 0);
            tvFlashcardsRemaining.setTag(flashcardRemainingTag);
            typedArray.recycle();
        }

    }

    public void setOnActionClickListener(OnClickListener onClickListener) {
        cardStudy.setOnClickListener(onClickListener);
    }

    /**
     * Only child views change: the badge, card and study label follow the flag and switch to azure
     * tints when disabled. super is not called, so this layout's own enabled state is left as it
     * was. The title follows the flag only while the done group is not shown.
     */
    @Override
    public void setEnabled(boolean enable) {
        tvFlashcardsRemaining.setEnabled(enable);
        cardStudy.setEnabled(enable);
        tvStudy.setEnabled(enable);
        tvStudy.setTextColor(ContextCompat.getColor(getContext(), enable ? R.color.black : R.color.azure));
        ivFlashcardsRectangle.setColorFilter(ContextCompat.getColor(getContext(), enable ? android.R.color.transparent : R.color.azure));
        tvFlashcardsRemaining.setBackgroundResource(enable ? R.drawable.oval_blue_e1f6fe : R.drawable.oval_azure_c1e9fc);
        if (!groupDone.isShown()) {
            tvTitle.setEnabled(enable);
        }
    }

    /**
     * Tints the audio label and play icon azure when disabled. The title is tied to audio only
     * when the study label is not shown, as after hideStudyControls.
     */
    public void setPlayEnabled(boolean enable) {
        clAudio.setEnabled(enable);
        tvAudio.setTextColor(ContextCompat.getColor(getContext(), enable ? R.color.black : R.color.azure));
        ibPlay.setColorFilter(ContextCompat.getColor(getContext(), enable ? R.color.black : R.color.azure));
        if (!tvStudy.isShown()) {
            tvTitle.setEnabled(enable);
        }
    }

    /**
     * detach is called on the previous manager before it is replaced, including when null is
     * passed in.
     */
    public void setPlayerManager(AudioPlayerManager playerManager) {
        if (this.playerManager != null) {
            this.playerManager.detach();
        }
        this.playerManager = playerManager;
    }

    /**
     * Formats with the default locale, so 12 becomes "12" in that locale's digits. It stores the
     * raw int as the tag for getCount and enables audio only for a non-zero count.
     */
    public void setCount(int count) {
        tvFlashcardsRemaining.setText(String.format(Locale.getDefault(), "%d", count));
        tvFlashcardsRemaining.setTag(count);
        setPlayEnabled(count != 0);
    }

    /**
     * Both tap-target getters expose inner views so callers can anchor to them.
     */
    public View getTapTargetSoundView() {
        return clAudio;
    }

    public View getTapTargetStudyView() {
        return tvStudy;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setAdditionalText(int stringRes) {
        tvStudy.setText(stringRes);
    }
}
