/*
 * Dialog where the user picks a quiz learning mode and sets sound, question direction, random
 * order and playback speed, reporting choices to its target fragment through ModesCallbacks.
 * newInstance packs the current quiz status into the arguments, and initView reads them back into
 * fields and builds one clickable row per LearningMode. Sound, speed and mode choices are reported
 * at once, while question direction and random order are kept in fields and reported in onDismiss
 * only if they differ from the arguments. Question mode and playback speed can be locked behind a
 * premium prompt, and a successful result from UnlockProActivity unlocks them and refreshes the
 * views.
 */
package pl.milerio.view.flashcards.quiz;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import app.ui.BaseDialogFragment;
import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.component.NegativeSeekBar;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AudioCacheUtils;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.view.flashcards.quiz.dto.QuizStatusDto;
import pl.milerio.view.promo.UnlockProActivity;

public class LearningModesDialogFragment extends BaseDialogFragment implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.sb_playback_speed)
    NegativeSeekBar sbPlaybackSpeed;
    @BindView(R.id.tv_playback_speed)
    TextView tvPlaybackSpeed;
    @BindView(R.id.tv_playback_speed_pro)
    TextView tvPlaybackSpeedPro;
    @BindView(R.id.tv_question_mode_pro)
    TextView tvQuestionModePro;
    @BindView(R.id.ll_playback_speed)
    LinearLayout llPlaybackSpeed;
    @BindView(R.id.ll_modes_container)
    LinearLayout llModesContainer;
    @BindView(R.id.ll_learning_modes_dialog)
    LinearLayout llLearningModesDialog;
    @BindView(R.id.ll_question_mode)
    LinearLayout llQuestionMode;
    @BindView(R.id.sw_sound)
    SwitchCompat swSound;
    @BindView(R.id.sw_question_mode)
    SwitchCompat swQuestionMode;
    @BindView(R.id.sw_random_order)
    SwitchCompat swRandomOrder;
    private boolean questionToAnswer;
    private boolean randomOrder;
    private float playbackSpeed;
    private boolean premiumUnlocked;
    private Integer courseToBuy;

    /**
     * Each mode row carries its enum name as its tag, so valueOf maps the clicked row back to the
     * constant; the dialog is dismissed before the callback, which also runs onDismiss's change
     * reports.
     */
    private View.OnClickListener modeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final QuizPresenter.LearningMode mode = QuizPresenter.LearningMode.valueOf(v.getTag().toString());
            dismiss();
            getListener().onLearningModeSelected(mode);
        }
    };

    /**
     * The cast is only safe because onViewCreated throws when the target fragment does not
     * implement ModesCallbacks.
     */
    private ModesCallbacks getListener() {
        return (ModesCallbacks) getTargetFragment();
    }

    /**
     * The lock applies only when all hold: no premium account (settings value null or
     * hasPremiumAccount false), a course to buy is set, no one-time unlock, not an instant app,
     * and ad rewards enabled. Locking unchecks the question mode switch, whose listener then sets
     * questionToAnswer to true if it was checked, and resets the seek bar to 0, whose listener
     * sets playbackSpeed to getSpeedValue(0) without notifying the target. The unlocked branch
     * re-enables controls but restores neither value.
     */
    private void updatePremiumViews() {
        // Premium-only options are locked unless one of the unlocking conditions applies
        if ((MilerioApplication.getInstance().getUserSettings().getUserPremium() == null || !MilerioApplication.getInstance().getUserSettings().getUserPremium().hasPremiumAccount()) && courseToBuy != null && !premiumUnlocked && !com.google.android.gms.instantapps.InstantApps.isInstantApp(getContext()) && FirebaseUtils.getInstance().getAdRewardEnabled()) {
            tvQuestionModePro.setVisibility(View.VISIBLE);
            swQuestionMode.setEnabled(false);
            swQuestionMode.setChecked(false);
            swQuestionMode.setClickable(false);
            tvPlaybackSpeedPro.setVisibility(View.VISIBLE);
            sbPlaybackSpeed.setEnabled(false);
            sbPlaybackSpeed.setProgress(0);
            swQuestionMode.setTextColor(ContextCompat.getColor(MilerioApplication.getInstance(), 2131099719));
            tvPlaybackSpeed.setTextColor(ContextCompat.getColor(MilerioApplication.getInstance(), 2131099719));
        } else {
            tvQuestionModePro.setVisibility(View.GONE);
            swQuestionMode.setEnabled(true);
            swQuestionMode.setClickable(true);
            tvPlaybackSpeedPro.setVisibility(View.GONE);
            sbPlaybackSpeed.setEnabled(true);
            swQuestionMode.setTextColor(ContextCompat.getColor(MilerioApplication.getInstance(), 2131100666));
            tvPlaybackSpeed.setTextColor(ContextCompat.getColor(MilerioApplication.getInstance(), 2131100666));
        }
    }

    /**
     * Below Android M the speed bar is neither configured nor made visible. The listener is
     * attached before setProgress, so the initial progress fires onProgressChanged with fromUser
     * false and playbackSpeed becomes getSpeedValue(getSpeedIndex(playbackSpeed)). The label
     * rounds to one decimal in the default locale, for example 0.75 gives "0.8x".
     */
    private void setupPlaybackSpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            llPlaybackSpeed.setVisibility(View.VISIBLE);
            sbPlaybackSpeed.setMin(AudioCacheUtils.getMinSpeedIndex());
            sbPlaybackSpeed.setMax(AudioCacheUtils.getMaxSpeedIndex());
            sbPlaybackSpeed.setOnSeekBarChangeListener(this);
            sbPlaybackSpeed.setProgress(AudioCacheUtils.getSpeedIndex(playbackSpeed));
            tvPlaybackSpeed.setText(String.format("%.1fx", playbackSpeed));
        }
    }

    /**
     * courseToBuy is stored only when non-null; initView treats a stored 0 the same as a missing
     * key, so a course value of 0 behaves like null.
     */
    public static LearningModesDialogFragment newInstance(final QuizStatusDto quizStatusDto, Integer courseToBuy) {
        final LearningModesDialogFragment fragment = new LearningModesDialogFragment();
        final Bundle args = new Bundle();
        args.putSerializable("CurrentModeKey", quizStatusDto.getLearningMode());
        args.putBoolean("QuestionToAnswerKey", quizStatusDto.isQuestionToAnswer());
        args.putBoolean("SoundEnabledKey", quizStatusDto.isSoundEnabled());
        args.putBoolean("RandomOrderKey", quizStatusDto.isRandomOrder());
        args.putFloat("PlaybackSpeedKey", quizStatusDto.getPlaybackSpeed());
        args.putBoolean("PremiumFeaturesKey", quizStatusDto.isPremiumFeaturesOneTimeUnlocked());
        if (courseToBuy != null) {
            args.putInt("CourseToBuyKey", courseToBuy);
        }
        fragment.setArguments(args);
        return fragment;
    }

    private void showPlaybackSpeedPremium() {
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.PREMIUM_RESTRICTION, AnalyticsTracker.EventAction.SHOW, "Audio speed", "no_premium_show_audio_speed", null);
        openUnlockPro();
    }

    /**
     * Request code 100 is the one onActivityResult checks to detect a completed unlock.
     */
    private void openUnlockPro() {
        startActivityForResult(new UnlockProActivity.UnlockProIntentBuilder(getContext()), 100);
    }

    private void showQuestionModePremium() {
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.PREMIUM_RESTRICTION, AnalyticsTracker.EventAction.SHOW, "Question Mode", "no_premium_show_question_mode", null);
        openUnlockPro();
    }

    @Override
    public int getLayoutResId() {
        return 2131558539;
    }

    @Override
    public int getTitleResId() {
        return 2131952243;
    }

    @Override
    public void configureDialog(AlertDialog.Builder builder) {
        builder.setPositiveButton(2131952499, null);
    }

    @Override
    public void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        final QuizPresenter.LearningMode currentMode = (QuizPresenter.LearningMode) getArguments().getSerializable("CurrentModeKey");
        final boolean soundEnabled = getArguments().getBoolean("SoundEnabledKey");
        questionToAnswer = getArguments().getBoolean("QuestionToAnswerKey");
        randomOrder = getArguments().getBoolean("RandomOrderKey");
        playbackSpeed = getArguments().getFloat("PlaybackSpeedKey");
        premiumUnlocked = getArguments().getBoolean("PremiumFeaturesKey");
        // getInt returns 0 when the key is absent, which is how a null courseToBuy from
        // newInstance is recognised here.
        if (getArguments().getInt("CourseToBuyKey") != 0) {
            courseToBuy = getArguments().getInt("CourseToBuyKey");
        }
        // Rows are added in the enum's declaration order and inflated without a parent; only the
        // row matching the current mode shows its check mark.
        for (QuizPresenter.LearningMode mode : QuizPresenter.LearningMode.values()) {
            final View view1 = inflater.inflate(2131558678, null);
            view1.setTag(mode.name());
            view1.setOnClickListener(modeClickListener);
            ((ImageView) view1.findViewById(R.id.iv_icon)).setImageResource(mode.getModeResources().iconRes);
            ((TextView) view1.findViewById(R.id.tv_title)).setText(mode.getModeResources().titleRes);
            ((TextView) view1.findViewById(R.id.tv_description)).setText(mode.getModeResources().descRes);
            if (currentMode == mode) {
                ((ImageView) view1.findViewById(R.id.iv_check)).setVisibility(View.VISIBLE);
            }
            llModesContainer.addView(view1);
        }
        // The switch shows the inverse of questionToAnswer, so checked means the
        // answer-to-question direction; onQuestionModeChanged applies the same inversion.
        swQuestionMode.setChecked(!questionToAnswer);
        swSound.setChecked(soundEnabled);
        swRandomOrder.setChecked(randomOrder);
        // setupPlaybackSpeed must run before updatePremiumViews so a locked state can reset the
        // progress set from the arguments back to 0.
        setupPlaybackSpeed();
        updatePremiumViews();
    }

    @OnClick(R.id.ll_playback_speed)
    public void llPlaybackSpeedOnClick() {
        // isShown is true only while the pro label and all its ancestors are visible, so a tap on
        // the row opens the premium prompt only in the locked state.
        if (tvPlaybackSpeedPro.isShown())
            showPlaybackSpeedPremium();
    }

    @OnClick(R.id.ll_question_mode)
    public void llQuestionModeOnClick() {
        if (tvQuestionModePro.isShown())
            showQuestionModePremium();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful unlock the flag is kept locally for updatePremiumViews and passed on
        // so the target fragment can record it.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            premiumUnlocked = true;
            getListener().onPremiumUnlocked(premiumUnlocked);
            updatePremiumViews();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The arguments still hold the values the dialog opened with, so each callback fires only
        // when the user actually changed that setting.
        if (getArguments().getBoolean("QuestionToAnswerKey") != questionToAnswer) {
            getListener().onQuestionToAnswerChanged(questionToAnswer);
        }
        if (getArguments().getBoolean("RandomOrderKey") != randomOrder) {
            getListener().onRandomOrderChanged(randomOrder);
        }
    }

    @OnClick(R.id.tv_playback_speed_pro)
    public void onIvPlaybackSpeedClick() {
        showPlaybackSpeedPremium();
    }

    @OnClick(R.id.tv_question_mode_pro)
    public void onIvQuestionModeClick() {
        showQuestionModePremium();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // playbackSpeed follows every progress change, including the programmatic ones from setup
        // and locking, but the label, callback and analytics event are only for user drags.
        playbackSpeed = AudioCacheUtils.getSpeedValue(progress);
        if (fromUser) {
            final String valueText = String.format("%.1fx", playbackSpeed);
            tvPlaybackSpeed.setText(valueText);
            getListener().onPlaybackSpeedChanged(playbackSpeed);
            AnalyticsTracker.trackEventWithText(AnalyticsTracker.EventCategory.QUIZ, AnalyticsTracker.EventAction.CHOICE, "Playback speed", "learnbox_choice_playback_speed", valueText);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @OnCheckedChanged(R.id.sw_question_mode)
    public void onQuestionModeChanged(boolean isChecked) {
        questionToAnswer = !isChecked;
    }

    @OnCheckedChanged(R.id.sw_random_order)
    public void onRandomOrderCheckedChange(boolean isChecked) {
        randomOrder = isChecked;
    }

    @OnCheckedChanged(R.id.sw_sound)
    public void onSoundCheckedChange(boolean isChecked) {
        getListener().onSoundToggled(isChecked);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fails fast at view creation so the later casts in getListener cannot fail
        // mid-interaction.
        if (!(getTargetFragment() instanceof ModesCallbacks)) {
            throw new IllegalStateException("Target fragment should implement " + ModesCallbacks.class.getSimpleName());
        }
    }

    /**
     * Callbacks the target fragment must implement; question direction and random order arrive on
     * dismiss, the rest as soon as they change.
     */
    public interface ModesCallbacks {
        void onQuestionToAnswerChanged(boolean questionToAnswer);

        void onRandomOrderChanged(boolean randomOrder);

        void onLearningModeSelected(QuizPresenter.LearningMode mode);

        void onSoundToggled(boolean soundEnabled);

        void onPlaybackSpeedChanged(float playbackSpeed);

        void onPremiumUnlocked(boolean premiumUnlocked);
    }
}
