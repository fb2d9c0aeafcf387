/*
 * Shows a dialog that asks for a lesson name and passes the entered text to a presenter, which
 * initView builds from the lesson id argument. Tapping yes sends the text to the presenter, which
 * answers through onLessonNamed, showNameError or showError. The success path and the no button
 * both dismiss the dialog. Both also notify the parent fragment, but only when the
 * CALLBACK_ON_SUCCESS argument is true and that parent implements LessonNamingCallback. The
 * presenter field stays null until initView runs, so the click handlers rely on initView having
 * run first.
 */
package pl.milerio.view.lesson.details.naminglesson;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.BaseDialogFragment;

import naminglesson.NamingLessonPresenter;
import naminglesson.NamingLessonView;
import pl.milerio.R;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.MessageUtils;

public class NamingLessonDialogFragment extends BaseDialogFragment implements NamingLessonView {
    /**
     * The dialog looks for this on getParentFragment, not on the activity, so the callback only
     * fires when the dialog is shown as a child of a fragment that implements it.
     */
    public interface LessonNamingCallback {
        void onLessonNamingSuccess();
    }

    @BindView(R.id.etLessonName)
    EditText etLessonName;

    @BindView(R.id.btnYes)
    Button btnYes;

    private NamingLessonPresenter presenter;


    /**
     * The two argument keys must match the ones read in the click handlers and in initView.
     */
    public static NamingLessonDialogFragment newInstance(long lessonId, boolean callbackOnSuccess) {
        Bundle args = new Bundle();
        args.putLong("LESSON_ID", lessonId);
        args.putBoolean("CALLBACK_ON_SUCCESS", callbackOnSuccess);
        NamingLessonDialogFragment fragment = new NamingLessonDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.btnNo)
    public void btnNoClick() {
        dismiss();
        // Declining runs the same parent callback as a successful save, so a parent that asked for
        // callbacks carries on whether or not a name was saved.
        if (getArguments().getBoolean("CALLBACK_ON_SUCCESS") && getParentFragment() instanceof LessonNamingCallback) {
            ((LessonNamingCallback) getParentFragment()).onLessonNamingSuccess();
        }
    }

    @OnClick(R.id.btnYes)
    public void btnYesClick() {
        // The dialog is not dismissed here, so it stays open until the presenter reports success
        // through onLessonNamed.
        presenter.saveLessonName(etLessonName.getText().toString());
    }

    @Override
    public void onLessonNamed() {
        MessageUtils.showToastResource(getActivity(), R.string.aa_listName_success, Toast.LENGTH_SHORT);
        dismiss();
        if (getArguments().getBoolean("CALLBACK_ON_SUCCESS") && getParentFragment() instanceof LessonNamingCallback) {
            ((LessonNamingCallback) getParentFragment()).onLessonNamingSuccess();
        }
    }

    @Override
    public void showNameError() {
        // The error is set on the name field rather than shown as a toast, so the dialog stays
        // open for another attempt.
        etLessonName.setError(getString(R.string.aa_lessonName_error));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dialog_naming_lesson;
    }

    @Override
    public int getTitleResId() {
        return 2131952462;
    }

    @Override
    public void configureDialog(AlertDialog.Builder builder) {
    }

    @Override
    public void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        // The id is read with getLong to match the long stored in newInstance, since a Bundle
        // returns the default when the stored type differs.
        presenter = new NamingLessonPresenter(this, getArguments().getLong("LESSON_ID"));

        etLessonName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                btnYes.setError(null);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Asks for the soft keyboard to be visible when the dialog window opens, so the name can
        // be typed at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    @Override
    public void showError(Exception error) {
        // Failures are shown as a toast on the activity, with the text chosen by ErrorMessages
        // from the exception.
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(error, getContext()), Toast.LENGTH_SHORT);
    }
}
