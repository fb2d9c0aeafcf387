/*
 * Drives forward and back browsing through a fixed-size run of flashcards, where Next works in two
 * steps: the first press reveals the answer and the second moves on. Reveal and move requests are
 * posted as AnswerCheckedEvent and AnswerClickedEvent on the default EventBus. onCardLoaded clears
 * the reveal flag for the arriving card. The index and reveal flag are saved with instance state,
 * while the total always comes from arguments.
 */
package pl.milerio.view.flashcards.quiz.modes;

import pl.milerio.view.flashcards.quiz.modes.BaseModeFragment;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import pl.milerio.R;
import pl.milerio.connection.model.PageModel;

import events.AnswerCheckedEvent;
import events.AnswerClickedEvent;

public class LookupModeFragment extends BaseModeFragment {
  private static final String CURRENT_INDEX_KEY = "CurrentIndexKey";
  private static final String TOTAL_COUNT_KEY = "TotalCountKey";
  private static final String ANSWER_DISPLAYED_KEY = "AnswerDisplayedKey";

  @BindView(R.id.btn_previous) Button btnPrevious;
  @BindView(R.id.btn_next) Button btnNext;

  /**
   * Zero-based position of the shown card within totalCount; it is changed locally before the
   * matching event is posted.
   */
  private int currentIndex;
  private int totalCount;
  private boolean answerDisplayed = false;

  public static LookupModeFragment newInstance(int currentIndex, int totalCount) {
    LookupModeFragment fragment = new LookupModeFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(CURRENT_INDEX_KEY, currentIndex);
    bundle.putInt(TOTAL_COUNT_KEY, totalCount);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return 2131558597;
  }

  @Override
  public void initView(View view, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      currentIndex = getArguments().getInt(CURRENT_INDEX_KEY);
    } else {
      currentIndex = savedInstanceState.getInt(CURRENT_INDEX_KEY);
      answerDisplayed = savedInstanceState.getBoolean(ANSWER_DISPLAYED_KEY);
    }
    // totalCount is read from arguments on both paths because it is never saved and never changes.
    totalCount = getArguments().getInt(TOTAL_COUNT_KEY);
    updateNavButtons();
  }

  @Override
  public void onCardLoaded(PageModel pageModel, ArrayList<String> answers, boolean isNewFlashcard) {
    answerDisplayed = false;
  }

  @OnClick(R.id.btn_next)
  public void onNextClick() {
    // Example: at index 2 with the answer hidden, the first press reveals it and keeps the index;
    // the second press moves to index 3 and posts AnswerClickedEvent(true, true).
    if (!answerDisplayed) {
      EventBus.getDefault().post(new AnswerCheckedEvent(true));
      answerDisplayed = true;
    } else {
      currentIndex++;
      EventBus.getDefault().post(new AnswerClickedEvent(true, true));
    }
    updateNavButtons();
  }

  @OnClick(R.id.btn_previous)
  public void onPreviousClick() {
    // Going back needs no reveal first; the event's second flag, false, marks a backward move.
    currentIndex--;
    updateNavButtons();
    EventBus.getDefault().post(new AnswerClickedEvent(true, false));
  }

  /**
   * Disabled buttons are also dimmed to 0.6 alpha. Previous is off only at index 0; Next is off
   * only at the last index once its answer is shown, e.g. totalCount 5 and index 4 after the
   * reveal.
   */
  private void updateNavButtons() {
    if (currentIndex == 0) {
      btnPrevious.setEnabled(false);
      btnPrevious.setAlpha(0.6f);
    } else {
      btnPrevious.setEnabled(true);
      btnPrevious.setAlpha(1.0f);
    }
    if (currentIndex == totalCount - 1 && answerDisplayed) {
      btnNext.setEnabled(false);
      btnNext.setAlpha(0.6f);
    } else {
      btnNext.setEnabled(true);
      btnNext.setAlpha(1.0f);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(CURRENT_INDEX_KEY, currentIndex);
    outState.putBoolean(ANSWER_DISPLAYED_KEY, answerDisplayed);
  }
}
