/*
 * Runs the know / don't-know answer step of a flashcard quiz: a show-answer button first, then a
 * pair of positive and negative buttons in its place. Revealing posts an AnswerCheckedEvent, and
 * each answer button posts an AnswerClickedEvent on the default EventBus. onCardLoaded resets the
 * view to the hidden state and relabels the buttons for the new card. Whether the card is new and
 * whether the answers were revealed survive recreation through saved instance state.
 */
package pl.milerio.view.flashcards.quiz.modes;

import pl.milerio.view.flashcards.quiz.modes.BaseModeFragment;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import pl.milerio.R;
import pl.milerio.connection.model.PageModel;

import events.AnswerCheckedEvent;
import events.AnswerClickedEvent;

public class KnowDontKnowModeFragment extends BaseModeFragment {
    private static final String PARAM_NEW_FLASHCARD = "PARAM_NEW_FLASHCARD";
    private static final String PARAM_TUTORIAL = "PARAM_TUTORIAL";
    private static final String PARAM_ANSWERS_VISIBLE = "PARAM_ANSWERS_VISIBLE";

    /**
     * Newness of the current card: seeded from arguments, replaced by onCardLoaded and saved
     * across recreation.
     */
    private boolean newFlashcard;
    @BindView(R.id.btn_show_answer)
    Button btnShowAnswer;
    @BindView(R.id.ll_all_answers_container)
    LinearLayout llAnswerButtonsContainer;
    @BindView(R.id.btn_answer_positive)
    Button btnAnswerPositive;
    @BindView(R.id.btn_answer_negative)
    Button btnAnswerNegative;

    /**
     * The tutorial flag is read only from arguments, never from saved state, so it holds for the
     * fragment's whole life.
     */
    public static KnowDontKnowModeFragment newInstance(boolean isNewFlashcard, boolean isTutorial) {
        KnowDontKnowModeFragment fragment = new KnowDontKnowModeFragment();
        Bundle args = new Bundle(1);
        args.putBoolean(PARAM_NEW_FLASHCARD, isNewFlashcard);
        args.putBoolean(PARAM_TUTORIAL, isTutorial);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tutorial mode always uses the plain label pair. Otherwise the alternate pair is used only
     * for a new card on iteration 1; for example, a new card with getIteration() 2 gets the plain
     * labels.
     */
    private void updateAnswerButtonLabels(boolean isNewFlashcard) {
        boolean isTutorial = getArguments().getBoolean(PARAM_TUTORIAL);
        if (isTutorial) {
            btnAnswerPositive.setText(2131952071);
            btnAnswerNegative.setText(2131952069);
        } else {
            boolean firstLearning = isNewFlashcard && getIteration() == 1;
            btnAnswerPositive.setText(firstLearning ? 2131952072 : 2131952071);
            btnAnswerNegative.setText(firstLearning ? 2131952070 : 2131952069);
        }
    }

    /**
     * The show-answer button and the answer container are never shown together: true hides the
     * button and shows the container, false does the reverse.
     */
    private void setAnswersVisible(boolean visible) {
        btnShowAnswer.setVisibility(visible ? View.GONE : View.VISIBLE);
        llAnswerButtonsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return 2131558596;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // On first creation the layout's own visibility stays in effect; only a restore reapplies
        // the saved revealed state.
        if (savedInstanceState == null) {
            newFlashcard = getArguments().getBoolean(PARAM_NEW_FLASHCARD, false);
        } else {
            newFlashcard = savedInstanceState.getBoolean(PARAM_NEW_FLASHCARD);
            setAnswersVisible(savedInstanceState.getBoolean(PARAM_ANSWERS_VISIBLE));
        }
        updateAnswerButtonLabels(newFlashcard);
    }

    @Override
    public void onCardLoaded(PageModel pageModel, ArrayList<String> answers, boolean isNewFlashcard) {
        // Each new card starts hidden, so a reveal from the previous card does not carry over.
        setAnswersVisible(false);
        newFlashcard = isNewFlashcard;
        updateAnswerButtonLabels(isNewFlashcard);
    }

    @OnClick(R.id.btn_show_answer)
    public void onShowAnswerClick() {
        setAnswersVisible(true);
        // Here true marks only that the answer was revealed; the user's verdict follows later
        // through AnswerClickedEvent.
        EventBus.getDefault().post(new AnswerCheckedEvent(true));
    }

    @OnClick(R.id.btn_answer_positive)
    public void onPositiveAnswerClick() {
        EventBus.getDefault().post(new AnswerClickedEvent(true));
    }

    @OnClick(R.id.btn_answer_negative)
    public void onNegativeAnswerClick() {
        EventBus.getDefault().post(new AnswerClickedEvent(false));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(PARAM_NEW_FLASHCARD, newFlashcard);
        // The revealed state is read back from the view rather than a field: the show-answer
        // button is GONE exactly when setAnswersVisible(true) ran last.
        boolean answersVisible = btnShowAnswer.getVisibility() == View.GONE;
        outState.putBoolean(PARAM_ANSWERS_VISIBLE, answersVisible);
    }
}
