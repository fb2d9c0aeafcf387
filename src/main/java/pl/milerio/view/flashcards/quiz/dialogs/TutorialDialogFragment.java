/*
 * Shows a tutorial screen for one TutorialType, with a title, an optional description and a
 * speaker button that plays a raw audio clip. newInstance stores the type's name in the arguments,
 * and initViews reads it back through fromName to fill the views. onViewCreated requires the
 * target fragment to implement TutorialListener, and onDestroy reports the shown type to it. Both
 * close buttons pop the activity's fragment back stack.
 */
package pl.milerio.view.flashcards.quiz.dialogs;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.BaseFragment;

import com.google.android.exoplayer2.SimpleExoPlayer;

import pl.milerio.R;
import pl.milerio.utils.AudioCacheUtils;
import pl.milerio.utils.ViewUtils;

public class TutorialDialogFragment extends BaseFragment {

    private static final String TAG = "TutorialDialogFragment";

    @BindView(R.id.tvDialogTitle)
    TextView tvDialogTitle;
    @BindView(R.id.tvDialogDesc)
    TextView tvDialogDesc;
    @BindView(R.id.ivDialogImage)
    ImageView ivDialogImage;
    @BindView(R.id.groupBubble)
    Group groupBubble;
    @BindView(R.id.clBase)
    ConstraintLayout clBase;

    private TutorialType tutorialType;
    private SimpleExoPlayer player;
    private static final String TUTORIAL_TYPE_KEY = "PositiveAnswerKey";

    /**
     * Implemented by the target fragment, which is told which tutorial was closed.
     */
    public interface TutorialListener {
        void onTutorialDismissed(TutorialType tutorialType);
    }

    public enum TutorialType {

        /**
         * The constructor arguments are the description resource, then the title resource, then
         * the preference key.
         */
        POSITIVE_ANSWER(2131952078, 2131952079, "FirstSuccessShown"),
        NEGATIVE_ANSWER(2131952075, 2131952076, "FirstFailureShown"),
        NEW_FLASHCARDS_LAUNCH(2131952961, 2131952962, "FirstNewLaunchShown"),
        RETRY_FLASHCARDS_LAUNCH(2131952963, 2131952964, "FirstRetryLaunchShown"),
        SHOW_ANSWER(2131952965, 2131952966, "FirstShowAnswerShown");

        private int descriptionRes;
        private int titleRes;
        private String preferenceKey;

        TutorialType(int descriptionRes, int titleRes, String preferenceKey) {
            this.descriptionRes = descriptionRes;
            this.titleRes = titleRes;
            this.preferenceKey = preferenceKey;
        }

        /**
         * Returns null instead of throwing when the name is null or matches no constant, and logs
         * the error.
         */
        public static TutorialType fromName(String name) {
            try {
                return TutorialType.valueOf(name);
            } catch (Exception e) {
                Log.e(getLogTag(), "Invalid " + TutorialType.class.getSimpleName() + " enumeration.");
                return null;
            }
        }

        public String getPreferenceKey() {
            return preferenceKey;
        }

        public int getDescriptionRes() {
            return descriptionRes;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }

    static String getLogTag() {
        return TAG;
    }

    public static TutorialDialogFragment newInstance(TutorialType tutorialType) {
        TutorialDialogFragment fragment = new TutorialDialogFragment();
        Bundle arguments = new Bundle();
        // The enum does not override toString, so this stores the constant's name, which fromName
        // turns back into the constant.
        arguments.putString(TUTORIAL_TYPE_KEY, tutorialType.toString());
        fragment.setArguments(arguments);
        return fragment;
    }

    @OnClick({R.id.btClose, R.id.btCloseLegacy})
    public void btCloseOnClick() {
        // Removes the top entry of the activity's fragment back stack, which closes this screen
        // when it was added as that entry.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public int getLayoutResId() {
        return 2131558547;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {

        //Args
        tutorialType = TutorialType.fromName(getArguments().getString(TUTORIAL_TYPE_KEY));

        //Bubble
        groupBubble.setVisibility(ViewUtils.isLandscapeRotation(getActivity())? View.GONE : View.VISIBLE);

        //TextViews
        tvDialogTitle.setText(tutorialType.getTitleRes());

        // A zero description resource hides the description view instead of setting its text.
        if (tutorialType.getDescriptionRes() != 0) {
            tvDialogDesc.setText(tutorialType.getDescriptionRes());
        } else {
            tvDialogDesc.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ivSpeaker)
    public void ivSpeakerOnClick() {
        // Plays the raw audio through the helper, with the player field passed in.
        AudioCacheUtils.playRawResource(getContext(), player, 2131886081);
    }

    @Override
    public void onDestroy() {
        // The cast relies on the instanceof check in onViewCreated. Without that check a wrong
        // target would fail here with a ClassCastException.
        super.onDestroy();
        ((TutorialListener) getTargetFragment()).onTutorialDismissed(tutorialType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fails as soon as the view is created, so a wrong target shows up before any dismissal
        // has to be reported.
        if (!(getTargetFragment() instanceof TutorialListener)) {
            throw new IllegalStateException("Target fragment should implement " + TutorialListener.class.getSimpleName());
        }
    }
}
