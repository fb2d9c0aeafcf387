/*
 * Presents a multiple-choice step. The card's own text and the distractor strings from arguments
 * go onto radio buttons built at runtime, in one column in portrait or two in landscape. Checking
 * an option locks all options, colours the correct and chosen ones, records whether the choice was
 * right and posts an AnswerCheckedEvent; Next then posts an AnswerClickedEvent with that result.
 * onCardLoaded reuses the same buttons for a new card and rewrites the arguments so a recreated
 * view rebuilds from the current card. The correct option's position and the chosen text are kept
 * across recreation.
 */
package pl.milerio.view.flashcards.quiz.modes;

import pl.milerio.view.flashcards.quiz.modes.BaseModeFragment;

import org.greenrobot.eventbus.EventBus;

import org.parceler.Parcels;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Random;

import pl.milerio.R;
import pl.milerio.connection.model.PageModel;
import pl.milerio.utils.ViewUtils;

import events.AnswerCheckedEvent;
import events.AnswerClickedEvent;

public class OneFromManyModeFragment extends BaseModeFragment {
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.ll_answers_container)
    LinearLayout llAnswersContainer;

    /**
     * Position of the correct option in optionButtons; drawn at random for each card and restored
     * from saved state after recreation.
     */
    private int correctIndex;

    /**
     * One more than the number of distractors. It is set only in initView, so later cards reuse
     * the same number of buttons.
     */
    private int optionCount;
    /**
     * Holds only the radio buttons, in creation order, without column layouts or separators, so
     * indices here line up with correctIndex.
     */
    private List<AppCompatRadioButton> optionButtons;
    private boolean answeredCorrectly;
    private PageModel page;
    /**
     * Text of the checked option, empty while nothing is chosen; saved so a restore can re-check
     * it.
     */
    private String selectedAnswer = "";
    /**
     * The correct option is the one with a non-null tag, set in fillOptions. onCardLoaded clears
     * all tags before refilling, so exactly one button carries it.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Every button is disabled so only the first choice counts. If the correct option was
            // checked, answeredCorrectly ends true; if a wrong one was, both the wrong-choice
            // branch and the correct-option branch set it false.
            for (AppCompatRadioButton button : optionButtons) {
                button.setEnabled(false);

                if (buttonView == button && button.getTag() != null) {
                    int color = 2131099885;
                    button.setTextColor(ContextCompat.getColor(getContext(), color));
                    button.setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(), color));
                    answeredCorrectly = true;
                } else if (buttonView == button && button.getTag() == null) {
                    int color = 2131099913;
                    button.setTextColor(ContextCompat.getColor(getContext(), color));
                    button.setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(), color));
                    answeredCorrectly = false;
                } else if (button.getTag() != null) {
                    int color = 2131099885;
                    button.setTextColor(ContextCompat.getColor(getContext(), color));
                    button.setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(), color));
                    answeredCorrectly = false;
                }
            }

            // Read here, this text is saved and later matched in fillOptions to re-check the same
            // option after a restore.
            selectedAnswer = buttonView.getText().toString();
            btnNext.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new AnswerCheckedEvent(answeredCorrectly));
        }
    };

    /**
     * initView later reads the page under PageModelKey and the distractors under AnswersKey from
     * these arguments.
     */
    public static OneFromManyModeFragment newInstance(PageModel pageModel, ArrayList<String> answers) {
        OneFromManyModeFragment fragment = new OneFromManyModeFragment();
        Bundle args = BaseModeFragment.createArguments(pageModel);
        args.putSerializable("AnswersKey", answers);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The card's text goes to the correct index and is tagged; the distractors fill the remaining
     * slots in order. With 3 distractors and correctAnswerIndex 2, buttons 0, 1 and 3 get answers
     * 0, 1 and 2. answers must hold at least optionButtons.size() - 1 items, or the iterator
     * throws.
     */
    private void fillOptions(List<String> answers, int correctAnswerIndex) {
        optionButtons.get(correctAnswerIndex).setText(page.getText());
        optionButtons.get(correctAnswerIndex).setTag(true);
        ListIterator<String> answersIterator = answers.listIterator();
        for (int i = 0; i < optionButtons.size(); i++) {
            if (i != correctAnswerIndex) {
                optionButtons.get(i).setText(answersIterator.next());
            }
        }

        // Re-checking the saved choice fires checkListener, so after a restore the colours, locked
        // state, visible Next button and AnswerCheckedEvent all come back.
        for (AppCompatRadioButton button : optionButtons) {
            if (!TextUtils.isEmpty(selectedAnswer) && selectedAnswer.equals(button.getText())) {
                button.setChecked(true);
            }
        }
    }

    /**
     * The first column gets optionCount / 2 buttons and the second gets the rest; for example, 5
     * options give 2 and 3. optionButtons keeps this column-by-column order. Both columns share
     * one weighted params object, so with weight sum 2 they split the width evenly, and only the
     * first column gets right padding.
     */
    private void buildTwoColumnOptions() {
        int halfOfAnswers = optionCount / 2;

        llAnswersContainer.setWeightSum(2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1);
        LinearLayout firstSubList = new LinearLayout(getContext());
        firstSubList.setOrientation(LinearLayout.VERTICAL);
        firstSubList.setLayoutParams(layoutParams);
        firstSubList.setPadding(0, 0, (int) getResources().getDimension(2131166080), 0);
        for (int i = 0; i < halfOfAnswers; i++) {
            AppCompatRadioButton button = createOptionButton();
            firstSubList.addView(button);
            optionButtons.add(button);
        }
        llAnswersContainer.addView(firstSubList);
        LinearLayout secondSubList = new LinearLayout(getContext());
        secondSubList.setOrientation(LinearLayout.VERTICAL);
        secondSubList.setLayoutParams(layoutParams);
        for (int i = halfOfAnswers; i < optionCount; i++) {
            AppCompatRadioButton button = createOptionButton();
            secondSubList.addView(button);
            optionButtons.add(button);
        }
        llAnswersContainer.addView(secondSubList);
    }

    /**
     * A 1dp separator goes between neighbouring options but not after the last one. Separators are
     * added only to the container, never to optionButtons.
     */
    private void buildSingleColumnOptions() {
        for (int i = 0; i < optionCount; i++) {
            AppCompatRadioButton button = createOptionButton();
            llAnswersContainer.addView(button);
            optionButtons.add(button);
            if (i != optionCount - 1) {
                View separator = new View(getContext());
                int height = (int) ViewUtils.dpToPx(1f, getContext());
                separator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
                separator.setBackgroundColor(ContextCompat.getColor(getContext(), 2131100615));
                llAnswersContainer.addView(separator);
            }
        }
    }

    /**
     * Each button gets the shared checkListener and a default tint; onCardLoaded restores the same
     * tint when it resets the buttons.
     */
    private AppCompatRadioButton createOptionButton() {
        Locale current = Locale.getDefault();
        // The option's layout direction is the opposite of the locale's.
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(current) == View.LAYOUT_DIRECTION_LTR ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), 2132017539);
        AppCompatRadioButton button = new AppCompatRadioButton(wrapper);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        button.setLayoutDirection(direction);
        // With the flipped direction, text is start-aligned when the button is right-to-left and
        // end-aligned when it is left-to-right.
        button.setTextAlignment(direction != View.LAYOUT_DIRECTION_LTR ? View.TEXT_ALIGNMENT_TEXT_START : View.TEXT_ALIGNMENT_TEXT_END);
        button.setOnCheckedChangeListener(checkListener);
        button.setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(), 2131100554));
        button.setButtonDrawable(2131231503);
        return button;
    }

    @Override
    public int getLayoutId() {
        return 2131558598;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The option count and layout both come from this list, so arguments must contain it; a
        // null list fails on the size call below.
        List<String> answers = (List<String>) getArguments().getSerializable("AnswersKey");
        optionCount = answers.size() + 1;
        optionButtons = new ArrayList<>(answers.size() + 1);

        // The container is emptied before building, so options are never added twice to the same
        // layout.
        llAnswersContainer.removeAllViews();

        if (ViewUtils.isLandscapeRotation(getActivity())) {
            buildTwoColumnOptions();
        } else {
            buildSingleColumnOptions();
        }

        page = (PageModel) Parcels.unwrap(getArguments().getParcelable("PageModelKey"));

        // After recreation, the saved index keeps the card's text on the same option. Otherwise a
        // random index in [0, optionCount) is drawn.
        if (savedInstanceState != null) {
            correctIndex = savedInstanceState.getInt("CORRECT_ANSWER_INDEX");
            selectedAnswer = savedInstanceState.getString("SELECTED_ANSWER_INDEX");
        } else {
            correctIndex = new Random().nextInt(optionCount);
        }
        fillOptions(answers, correctIndex);
    }

    @Override
    public void onCardLoaded(PageModel pageModel, ArrayList<String> answers, boolean isNewFlashcard) {
        // The arguments are overwritten so that if the view is rebuilt later, initView works from
        // this card rather than the one the fragment was created with.
        page = pageModel;
        getArguments().putParcelable("PageModelKey", Parcels.wrap(page));
        getArguments().putSerializable("AnswersKey", answers);
        btnNext.setVisibility(View.GONE);

        // The listener is detached while resetting, because setChecked(false) on the previously
        // chosen option would otherwise fire it and lock the options again. Clearing the tag
        // removes the old correct marker.
        for (AppCompatRadioButton button : optionButtons) {
            button.setOnCheckedChangeListener(null);
            button.setTag(null);
            button.setChecked(false);
            button.setEnabled(true);
            int color = 2131100666;
            button.setTextColor(ContextCompat.getColor(getContext(), color));
            button.setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(), 2131100554));
            button.setOnCheckedChangeListener(checkListener);
        }

        // The new distractor list must still have optionCount - 1 items, because the buttons are
        // not rebuilt for it.
        correctIndex = new Random().nextInt(optionCount);
        selectedAnswer = "";
        fillOptions(answers, correctIndex);
    }

    @OnClick(R.id.btn_next)
    public void onNextClick() {
        // Next becomes visible only after a check, so answeredCorrectly here reflects the choice
        // made for the current card.
        EventBus.getDefault().post(new AnswerClickedEvent(answeredCorrectly));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key named SELECTED_ANSWER_INDEX holds the chosen option's text, not an index.
        outState.putInt("CORRECT_ANSWER_INDEX", correctIndex);
        outState.putString("SELECTED_ANSWER_INDEX", selectedAnswer);
    }
}
