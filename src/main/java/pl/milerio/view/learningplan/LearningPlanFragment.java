/*
 * Shows a folder's learning plan as one RecyclerView list and lets the user change flashcard
 * statuses and start a quiz. initViews sets up the toolbar and adapter, then asks the presenter to
 * load flashcards. The presenter answers with showLearningPlan, which flattens interval counts and
 * flashcards into typed rows for the adapter, or with onLoadError. Status taps in the adapter go
 * to the presenter and come back through onStatusChanged, which updates the row and sets a flag
 * that onDestroyView checks before posting a FolderCreatedEvent. The hosting context must
 * implement QuizStarter, because onAttach casts it.
 */
package pl.milerio.view.learningplan;

import pl.milerio.view.learningplan.LearningPlanItem;
import U8.LearningPlanView;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import app.ui.BaseActivity;

import app.ui.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.milerio.R;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.ViewUtils;
import pl.milerio.utils.MessageUtils;
import pl.milerio.view.flashcards.quiz.QuizActivity;

import events.FolderCreatedEvent;

public class LearningPlanFragment extends BaseFragment<LearningPlanPresenter> implements LearningPlanView {
    private LearningPlanAdapter adapter;
    /**
     * Set from the hosting context in onAttach; btnStartQuizClick hands it the quiz list.
     */
    private QuizStarter listener;

    @BindView(R.id.rv_learning_plan)
    RecyclerView rvLearningPlan;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set by every call to onStatusChanged, including the presenter's error path that passes equal
     * old and new statuses; read only in onDestroyView.
     */
    private boolean changed = false;

    /**
     * The host implements this, as the cast in onAttach requires, to launch a quiz from a list of
     * flashcards.
     */
    public interface QuizStarter {
        void startQuiz(List list);
    }

    /**
     * Stores the folder id and referrer in the arguments Bundle for createPresenter to read back;
     * the referrer must name a QuizActivity.LaunchSource constant, or valueOf throws there.
     */
    public static LearningPlanFragment newInstance(int folderId, String referrer) {
        Bundle args = new Bundle();
        args.putInt("FOLDER_ID", folderId);
        args.putString("PARAM_EXTRA_REFERRER", referrer);
        LearningPlanFragment fragment = new LearningPlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Negating Integer.compare puts larger counts first: for counts 5 and 2 it returns -1, so the
     * row with 5 sorts before the row with 2.
     */
    private static int compareByCountDesc(LearningPlanItem l1, LearningPlanItem l2) {
        return -Integer.compare(l1.getCount(), l2.getCount());
    }

    /**
     * Builds up to two lines, one chosen by the old status and one by the new, and adds the system
     * line separator only when the first part is non-empty. Statuses other than 1 and 2 add
     * nothing, and equal statuses show no toast. For example, old 1 and new 2 gives the old-1
     * text, a separator, then the new-2 text.
     */
    private void showStatusMessages(int oldStatus, int newStatus) {
        if (oldStatus != newStatus) {
            String message = "";
            switch (oldStatus) {
                case 1:
                    message += getString(2131952264);
                    break;
                case 2:
                    message += getString(2131952267);
                    break;
            }
            switch (newStatus) {
                case 1:
                    if (!TextUtils.isEmpty(message)) {
                        message += System.getProperty("line.separator");
                    }
                    message += getString(2131952268);
                    break;
                case 2:
                    if (!TextUtils.isEmpty(message)) {
                        message += System.getProperty("line.separator");
                    }
                    message += getString(2131952263);
                    break;
            }
            MessageUtils.showActivityToastAsync(getActivity(), message, 0);
        }
    }

    @Override
    public void onStatusChanged(int adapterPosition, int oldStatus, int newStatus) {
        // adapterPosition is used as an index into getItems(), so it must point at a flashcard
        // row in the list shown.
        FlashcardModel flashcard = ((LearningPlanItem) adapter.getItems().get(adapterPosition)).getFlashcard();
        // The row's model is changed in place so that notifyItemChanged rebinds the row with the
        // new status; refreshHeader then redraws the header row as well.
        flashcard.setStatus(newStatus);
        adapter.notifyItemChanged(adapterPosition);
        adapter.refreshHeader();
        changed = true;
        showStatusMessages(oldStatus, newStatus);
    }

    @Override
    public void onLoadError() {
        MessageUtils.showToastResource(getActivity(), R.string.error, 0);
        // Hides the spinner so the screen does not stay in its loading state after a failed
        // request.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Rows are built by type: a type 1 header holding newFlashcardsCount, then one type 2 row per
     * interval sorted by count, descending; then a type 3 header holding the flashcard count, then
     * one type 4 row per flashcard. Each section is skipped when its source is empty.
     */
    @Override
    public void showLearningPlan(SparseIntArray intervalCount, List flashcards, int newFlashcardsCount) {
        progressBar.setVisibility(View.GONE);
        List<LearningPlanItem> items = new ArrayList<>();
        if (intervalCount.size() > 0) {
            LearningPlanItem intervalCountHeaderItem = new LearningPlanItem();
            intervalCountHeaderItem.setType(1);
            intervalCountHeaderItem.setCount(newFlashcardsCount);
            items.add(intervalCountHeaderItem);
            List<LearningPlanItem> subitems = new ArrayList<>();
            for (int i = 0; i < intervalCount.size(); i++) {
                // keyAt(i) is the interval and its value is the count. For {1:4, 3:7} with 10 new
                // cards, sorting gives level 3 count 7, then level 1 count 4, each with total 10.
                int count = intervalCount.get(intervalCount.keyAt(i));
                LearningPlanItem item = new LearningPlanItem();
                item.setCount(count);
                item.setType(2);
                item.setTotal(newFlashcardsCount);
                item.setLevel(intervalCount.keyAt(i));
                subitems.add(item);
            }
            Collections.sort(subitems, (l1, l2) -> compareByCountDesc(l1, l2));
            items.addAll(subitems);
        }
        if (flashcards.size() > 0) {
            LearningPlanItem headerItem = new LearningPlanItem();
            headerItem.setType(3);
            headerItem.setCount(flashcards.size());
            items.add(headerItem);
            for (FlashcardModel flashcard : (List<FlashcardModel>) flashcards) {
                LearningPlanItem item2 = new LearningPlanItem();
                item2.setFlashcard(flashcard);
                item2.setType(4);
                items.add(item2);
            }
        }
        boolean readOnly = false;
        // The list stays editable only when there is at least one flashcard and newFlashcardsCount
        // is positive.
        if (flashcards.size() <= 0 || newFlashcardsCount <= 0) {
            readOnly = true;
        }
        // The second argument is true exactly when the type 3 and type 4 rows were added above.
        adapter.replaceItems(items, flashcards.size() > 0);
        adapter.setReadOnly(readOnly);
        adapter.rebuildVisibleItems();
    }

    @OnClick(R.id.btn_start_quiz)
    public void btnStartQuizClick() {
        // The quiz list holds repeat-side cards whose status is not 1 plus all new-side cards;
        // when it is empty, a toast appears instead of a quiz.
        if (((LearningPlanPresenter) getPresenter()).getFlashcardsForQuiz().size() > 0) {
            listener.startQuiz(((LearningPlanPresenter) getPresenter()).getFlashcardsForQuiz());
        } else {
            MessageUtils.showToastResource(getActivity(), R.string.plan_no_flashcards_for_quiz, 0);
        }
    }

    @OnCheckedChanged(R.id.cb_show_learning_plan)
    public void cbShowLearningPlanChanged(boolean isChecked) {
        // The checkbox state goes straight to AppPreferences, and nothing in this fragment reads
        // it back.
        AppPreferences.setSessionActive(isChecked);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_learning_plan;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        ViewUtils.setInsetsListener(view, this.toolbar);
        this.toolbar.setTitle(R.string.title_plan);
        ((LearningPlanActivity) getActivity()).setSupportActionBar(this.toolbar);
        ((BaseActivity) getActivity()).setSupportActionBar(this.toolbar);
        ((BaseActivity) getActivity()).setHomeUpEnabled(true);
        // The adapter must exist before loadFlashcards runs, because showLearningPlan and
        // onStatusChanged dereference it when the presenter's callbacks arrive.
        this.rvLearningPlan.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The presenter is the adapter's action listener, so status taps reach
        // LearningPlanPresenter.onFlashcardAction.
        this.adapter = new LearningPlanAdapter(getActivity(), (LearningPlanAdapter.FlashcardActionListener) getPresenter());
        this.rvLearningPlan.setAdapter(this.adapter);
        ((LearningPlanPresenter) getPresenter()).loadFlashcards();
    }

    @Override
    protected LearningPlanPresenter createPresenter() {
        // Reads back what newInstance stored; getInt yields 0 if FOLDER_ID is absent.
        return new LearningPlanPresenter(this, getArguments().getInt("FOLDER_ID"), QuizActivity.LaunchSource.valueOf(getArguments().getString("PARAM_EXTRA_REFERRER")));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement QuizStarter.
        this.listener = (QuizStarter) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The event goes to the default EventBus only when changed is set, so subscribers get
        // nothing if no status was changed here.
        if (this.changed) {
            EventBus.getDefault().post(new FolderCreatedEvent());
        }
    }
}
