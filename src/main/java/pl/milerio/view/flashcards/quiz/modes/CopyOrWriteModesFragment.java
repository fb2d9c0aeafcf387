/*
 * Quiz page where the learner types, dictates or reveals the answer for the current flashcard and
 * then grades it. A TextWatcher checks every edit with AnswerChecker under the learner's language
 * settings. A match locks the input and posts AnswerCheckedEvent(true) on the EventBus. Show
 * answer, also triggered by the keyboard Done action and by a speech result, posts the check
 * result. For a wrong answer it also colours the typed characters by AnswerChecker.diff and
 * reveals the grading buttons, whose clicks post AnswerClickedEvent. onCardLoaded resets
 * everything for the next card, and onSaveInstanceState with initView carries visibility, input
 * state and the PageModel across recreation.
 */
package pl.milerio.view.flashcards.quiz.modes;

import pl.milerio.view.flashcards.quiz.modes.BaseModeFragment;

import org.greenrobot.eventbus.EventBus;

import org.parceler.Parcels;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.PageModel;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.SpeechIntentFactory;
import pl.milerio.view.flashcards.quiz.AnswerChecker;

import events.AnswerCheckedEvent;
import events.AnswerClickedEvent;

/**
 * Fragment for Copy and Write modes
 */
public class CopyOrWriteModesFragment extends BaseModeFragment {

    @BindView(R.id.et_written_word)
    EditText etWrittenAnswer;

    @BindView(R.id.btn_show_answer)
    Button btnShowAnswer;

    @BindView(R.id.btn_positive_answer)
    Button btnNextCorrect;

    @BindView(R.id.ll_all_answers_container)
    LinearLayout llAnswerButtonsContainer;

    /**
     * The card being answered, taken from the arguments or saved state in initView and replaced by
     * onCardLoaded. Every check reads it.
     */
    private PageModel pageModel;
    /**
     * True once Show answer was used for this card. The watcher then reveals the grading buttons
     * instead of the single next button, so the learner grades a correct answer reached after
     * peeking.
     */
    private boolean answersShown;

    private int correctColor;
    private int wrongColor;
    private int defaultColor;

    private AppPreferences.PreferenceSnapshot userSettings;

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The action bits are masked because actionId can carry extra flags. Done runs the
            // same check as the Show answer button.
            if (EditorInfo.IME_ACTION_DONE == (actionId & EditorInfo.IME_MASK_ACTION)) {
                onShowAnswerClicked();
                onAnswerSubmitted();
                return true;
            }
            return false;
        }
    };

    /**
     * Text watcher logic for user input interception
     */
    private TextWatcher answerTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Fires on every change, including this fragment's own setText calls. A match disables
            // the field so the learner cannot edit past the correct answer.
            if(isAnswerCorrect()) {
                setInputEnabled(false);
                etWrittenAnswer.setTextColor(correctColor);
                btnNextCorrect.setVisibility(answersShown ? View.GONE : View.VISIBLE);
                llAnswerButtonsContainer.setVisibility(answersShown ? View.VISIBLE : View.GONE);

                EventBus.getDefault().post(new AnswerCheckedEvent(true));
            } else {
                etWrittenAnswer.setTextColor(defaultColor);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (etWrittenAnswer == null) {
                return;
            }
            // The cast assumes the parent fragment implements ParentKeyboardListener. The callback
            // runs on each layout pass while the keyboard stays visible, so the parent can be
            // notified repeatedly.
            if (isKeyboardVisible(etWrittenAnswer.getRootView()) && getParentFragment() != null) {
                ((ParentKeyboardListener) getParentFragment()).onKeyboardVisible();
            }
        }
    };

    /**
     * Basic check for determine if keyboard is visible or not
     */
    private boolean isKeyboardVisible(View rootView) {

        final Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics metrics = rootView.getResources().getDisplayMetrics();

        // The height of the root view hidden below the visible window frame is taken as the
        // keyboard height. The threshold is 100 dp; on a density-3 screen, more than 300 px hidden
        // counts as a visible keyboard.
        final int keyboardHeightInPx = rootView.getBottom() - r.bottom;
        final int keyboardHeightMatchLevel = 100;

        if (keyboardHeightInPx > keyboardHeightMatchLevel * metrics.density) {
            return true;
        }
        return false;
    }

    /**
     * Factory method for this fragment class. Constructs a new fragment for the given page model.
     */
    public static CopyOrWriteModesFragment newInstance(PageModel pageModel) {
        CopyOrWriteModesFragment fragment = new CopyOrWriteModesFragment();
        fragment.setArguments(BaseModeFragment.createArguments(pageModel));
        return fragment;
    }

    private void setInputEnabled(boolean enabled) {
        etWrittenAnswer.setEnabled(enabled);
        etWrittenAnswer.setFocusable(enabled);
        etWrittenAnswer.setFocusableInTouchMode(enabled);
    }

    /**
     * Pipeline to check for correctness and possibly show the answer
     */
    @OnClick(R.id.btn_show_answer)
    public void onShowAnswerClicked() {
        // Set before the check, so any later match in the watcher is treated as reached after
        // revealing the answer.
        answersShown = true;
        btnShowAnswer.setVisibility(View.GONE);
        boolean isAnswerCorrect = isAnswerCorrect();
        if(isAnswerCorrect) {
            setInputEnabled(false);
            etWrittenAnswer.setTextColor(correctColor);
            btnNextCorrect.setVisibility(View.VISIBLE);
        } else {
            AnswerChecker.Verdict[] verdicts = AnswerChecker.diff(pageModel.getText(), etWrittenAnswer.getText().toString());

            // The whole text starts in wrongColor, then verdict i recolours typed character i. So
            // diff must return no more verdicts than the typed text has characters.
            SpannableString resultSpannable = new SpannableString(etWrittenAnswer.getText());
            resultSpannable.setSpan(new ForegroundColorSpan(wrongColor), 0, resultSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


            for(int i = 0; i < verdicts.length; i++) {
                if(verdicts[i] == AnswerChecker.Verdict.CORRECT) {
                    resultSpannable.setSpan(new ForegroundColorSpan(correctColor), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            // setText fires the watcher again on the same wrong text, which sets defaultColor. The
            // next line must come after it to restore wrongColor.
            etWrittenAnswer.setText(resultSpannable);
            etWrittenAnswer.setTextColor(wrongColor);
            llAnswerButtonsContainer.setVisibility(View.VISIBLE);
        }
        EventBus.getDefault().post(new AnswerCheckedEvent(isAnswerCorrect));
    }

    @OnClick(R.id.ib_speech_recognition)
    public void onSpeechRecognitionClick() {
        Intent speechIntent;
        try {
            // Request code 101 routes the result to onActivityResult. A device without a
            // recognizer throws ActivityNotFoundException, which is shown as a short message.
            speechIntent = SpeechIntentFactory.create(pageModel.getMeta().getLang());

            startActivityForResult(speechIntent, 101);
        } catch (ActivityNotFoundException e) {
            MessageUtils.showMessage(getActivity(), ErrorMessages.getMessage(e, getContext()), Toast.LENGTH_SHORT);
        }
    }

    private void focusInputAndShowKeyboard() {
        if(etWrittenAnswer != null) {
            etWrittenAnswer.requestFocus();
            ((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(etWrittenAnswer, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the first recognition result is used. Its setText runs the watcher, and the result
        // is then checked at once as if Show answer were pressed.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    ArrayList<String> speechInputResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if(etWrittenAnswer != null && !speechInputResults.isEmpty()) {
                        etWrittenAnswer.setText(speechInputResults.get(0));

                        onShowAnswerClicked();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    private boolean isAnswerCorrect() {
        // Matching depends on userSettings.getNotificationOptions(), so initView loads
        // userSettings before attaching the watcher.
        return AnswerChecker.isSameAnswer(etWrittenAnswer.getText().toString(),
                pageModel.getText(), userSettings.getNotificationOptions());
    }

    @Override
    public int getLayoutId() {
        return 2131558595;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        userSettings = MilerioApplication.getInstance().getUserSettings().getLearningLanguage();

        correctColor = ContextCompat.getColor(getContext(), 2131099885);
        wrongColor = ContextCompat.getColor(getContext(), 2131099913);
        defaultColor = ContextCompat.getColor(getContext(), 2131100666);

        // Saved state wins over the arguments, because onCardLoaded may have replaced the card the
        // fragment was created with.
        if(savedInstanceState != null) {
            setInputEnabled(savedInstanceState.getBoolean("WRITTEN_ANSWER_ENABLED_KEY"));
            btnShowAnswer.setVisibility(savedInstanceState.getInt("SHOW_ANSWER_VISIBILITY_KEY"));
            btnNextCorrect.setVisibility(savedInstanceState.getInt("NEXT_CORRECT_VISIBILITY_KEY"));
            llAnswerButtonsContainer.setVisibility(savedInstanceState.getInt("ANSWERS_VISIBILITY_KEY"));
            answersShown = savedInstanceState.getBoolean("SHOW_ANSWERS_CLICKED_KEY");
            pageModel = (PageModel) Parcels.unwrap(savedInstanceState.getParcelable("PageModelKey"));
        } else {
            pageModel = (PageModel) Parcels.unwrap(getArguments().getParcelable("PageModelKey"));
        }


        // Focus and the keyboard wait 200 ms and apply only if the field is still editable, so a
        // restored locked field gets no keyboard.
        if(etWrittenAnswer.isEnabled()) {
            etWrittenAnswer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    focusInputAndShowKeyboard();
                }
            }, 200);
        }

        etWrittenAnswer.setOnEditorActionListener(editorActionListener);
        etWrittenAnswer.addTextChangedListener(answerTextWatcher);
    }

    @Override
    public void onCardLoaded(PageModel pageModel, ArrayList metaModels, boolean reversedQuiz) {
        this.pageModel = pageModel;
        setInputEnabled(true);
        // Clearing the text runs the watcher on an empty string while answersShown still holds the
        // previous card's value. The lines below then reset colour and buttons.
        etWrittenAnswer.setText("");
        etWrittenAnswer.setTextColor(defaultColor);
        btnShowAnswer.setVisibility(View.VISIBLE);
        btnNextCorrect.setVisibility(View.GONE);
        llAnswerButtonsContainer.setVisibility(View.GONE);

        focusInputAndShowKeyboard();

        answersShown = false;
    }

    @Override
    public void onDestroyView() {
        etWrittenAnswer.removeTextChangedListener(answerTextWatcher);
        super.onDestroyView();
        ((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * Grading only posts AnswerClickedEvent on the default EventBus; what follows is left to its
     * subscribers.
     */
    @OnClick({R.id.btn_positive_answer, 2131362037})
    public void onPositiveAnswerClick() {
        EventBus.getDefault().post(new AnswerClickedEvent(true));
    }

    @OnClick(2131362053)
    public void onNegativeAnswerClick() {
        EventBus.getDefault().post(new AnswerClickedEvent(false));
    }

    @Override
    public void onPause() {
        super.onPause();

        // The layout listener is registered only between onResume and onPause, so keyboard
        // notifications reach the parent only while the fragment is resumed.
        etWrittenAnswer.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read in initView. Visibility is saved as the raw View
        // constant and passed straight back to setVisibility.
        outState.putBoolean("WRITTEN_ANSWER_ENABLED_KEY", etWrittenAnswer.isEnabled());
        outState.putInt("SHOW_ANSWER_VISIBILITY_KEY", btnShowAnswer.getVisibility());
        outState.putInt("NEXT_CORRECT_VISIBILITY_KEY", btnNextCorrect.getVisibility());
        outState.putInt("ANSWERS_VISIBILITY_KEY", llAnswerButtonsContainer.getVisibility());
        outState.putBoolean("SHOW_ANSWERS_CLICKED_KEY", answersShown);
        outState.putParcelable("PageModelKey", Parcels.wrap(pageModel));
    }

    @Override
    public void onResume() {
        super.onResume();

        etWrittenAnswer.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Callback for the parent fragment when the keyboard becomes visible
     */
    public interface ParentKeyboardListener {
        void onKeyboardVisible();
    }
}
