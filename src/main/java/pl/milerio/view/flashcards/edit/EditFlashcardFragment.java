/*
 * Edit screen built on the shared flashcard form. The presenter is made from the Parceler-wrapped
 * flashcard in the arguments. initPresenter then copies its question and first answer into the
 * form, expanding each extra section that has a hint or example. The fragment also hides the
 * stay-on-screen controls, installs its toolbar and delete menu, and runs the delete confirmation.
 * The menu item asks the presenter, the presenter calls refresh to show the dialog, and onYes
 * hands the answer back through the presenter's reload.
 */
package pl.milerio.view.flashcards.edit;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import dialogs.ConfirmationDialogFragment;

import org.parceler.Parcels;

import pl.milerio.R;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.PageModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AnalyticsTracker.EventAction;
import pl.milerio.utils.AnalyticsTracker.EventCategory;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.flashcards.BaseFlashcardFragment;

import app.ui.BaseActivity;

public class EditFlashcardFragment extends BaseFlashcardFragment<EditFlashcardPresenter> implements EditView, ConfirmationDialogFragment.ConfirmationListener {
    private static final String PARAM_FLASHCARD = "PARAM_FLASHCARD";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Puts the flashcard in the fragment arguments so it survives recreation. createPresenter
     * reads it back.
     */
    static EditFlashcardFragment newInstance(FlashcardModel flashcard) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(PARAM_FLASHCARD, Parcels.wrap(FlashcardModel.class, flashcard));
        EditFlashcardFragment fragment = new EditFlashcardFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected void initPresenter() {
        // Reads the model from the presenter, so createPresenter must have run first.
        FlashcardModel flashcard = getPresenter().getFlashcardModel();

        PageModel question = flashcard.getQuestion();
        setQuestionText(question.getText());
        setQuestionHint(question.getHint());

        // Only the first question example is put into the form.
        if (!question.getExamples().isEmpty()) {
            setExampleQuestion(question.getExamples().get(0));
        }

        // Prefers the image variant for the size chosen by ImageSizesModel. If that variant is
        // empty it falls back to the plain image, and with neither the image area is left
        // unchanged.
        String appropriateSize = ImageSizesModel.getFlashcardAppropriateSize();
        if (!TextUtils.isEmpty(question.getImage(appropriateSize))) {
            showImageUrl(question.getImage(appropriateSize));
        } else if (question.getImage() != null) {
            showImageUrl(question.getImage());
        }

        // Only the first answer is edited. The presenter's constructor also reads element 0 of
        // this list for the answer language.
        PageModel answer = flashcard.getAnswers().get(0);
        setAnswerText(answer.getText());
        setAnswerHint(answer.getHint());

        if (!answer.getExamples().isEmpty()) {
            setExampleAnswer(answer.getExamples().get(0));
        }

        // Expands a section when it has anything to show. For example, a question with a hint but
        // no examples still opens its section.
        if (!TextUtils.isEmpty(question.getHint()) || !question.getExamples().isEmpty()) {
            btnMoreQuestion.setExpanded(true);
        }

        if (!TextUtils.isEmpty(answer.getHint()) || !answer.getExamples().isEmpty()) {
            btnMoreAnswer.setExpanded(true);
        }
    }

    @Override
    protected EditFlashcardPresenter createPresenter() {
        FlashcardModel flashcard = Parcels.unwrap(getArguments().<Parcelable>getParcelable(PARAM_FLASHCARD));

        return new EditFlashcardPresenter(flashcard, this);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);

        // These controls may be absent from the layout, hence the null checks. They are hidden
        // because the edit flow finishes the screen itself on a successful save.
        if (switchStayOnScreen != null) {
            switchStayOnScreen.setVisibility(View.GONE);
        }

        if (tvStayOnScreen != null) {
            tvStayOnScreen.setVisibility(View.GONE);
        }

        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        btnSave.setText(R.string.label_done);

        // Leaves a 60 dp end margin on the save button. The cast assumes its parent is a
        // ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) btnSave.getLayoutParams();
        layoutParams.setMarginEnd((int) ViewUtils.dpToPx(60, getContext()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_edit_flashcard, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete only goes to the presenter, which calls refresh to show the confirmation. The
        // flashcard loader runs only from onYes.
        switch(item.getItemId()) {
            case R.id.action_delete:
                getPresenter().requestDelete();
                AnalyticsTracker.trackEventWithValue(EventCategory.FLASHCARD, EventAction.CLICK, "Delete", "flashcard_click_delete", 2);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onYes(int requestCode) {
        // A confirmed dialog runs the presenter's reload.
        getPresenter().reload();
    }

    /**
     * Shows the delete confirmation. Targeting this fragment routes the dialog's answer to onYes
     * or onNo, with request code 0.
     */
    @Override
    public void refresh() {
        ConfirmationDialogFragment dialog = ConfirmationDialogFragment.newInstance(
                R.string.label_delete_flashcard_q,
                R.string.label_delete_flashcard_item,
                R.string.label_delete,
                R.string.caption_cancel);
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "DELETE_QUESTION_DIALOG");
    }

    @Override
    public void onNo(int requestCode) {}

    public void onConfirm(boolean isFlashcard) {}

    /**
     * Called by the presenter after a successful save, and closes the screen.
     */
    @Override
    public void finish() {
        close();
    }

    /**
     * Called with the id of the lesson made when the flashcard was moved to no lesson: the
     * flashcard is saved into it.
     */
    @Override
    public void openFlashcardEditor(int lessonId, boolean isNew) {
        saveToLesson(lessonId, isNew);
    }
}
