/*
 * Collects a free-text problem description and sends it to the server, either for one flashcard
 * (DIALOG_TYPE 0, with its id) or as a general report (DIALOG_TYPE 1). The factory methods choose
 * the type. initView sets the matching hint and an empty-field check. onCreateDialog installs a
 * show listener that takes over the Send button. sendReport shows a progress bar, locks both
 * buttons, and on success closes the dialog with a thank-you toast; on failure it shows a toast
 * and unlocks the form so the user can retry.
 */
package pl.milerio.dialogs;

import retrofit2.Call;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;

import app.ui.BaseDialogFragment;

import network.ApiCallback;

import api.EnrichApi;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.IdModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.ViewUtils;

import dialogs.DialogUtils;

public class ReportErrorDialogFragment extends BaseDialogFragment {

    /**
     * Log tag for failed sends.
     */
    private static final String TAG = ReportErrorDialogFragment.class.getSimpleName();

    @BindView(R.id.et_error_description)
    AppCompatEditText etErrorDescription;
    @BindView(R.id.til_error_description)
    TextInputLayout tilErrorDescription;
    @BindView(R.id.ll_error_content)
    LinearLayout llErrorContent;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;

    /**
     * These stay null until onDialogShown runs, so setLoading can only be called after the dialog
     * has been shown.
     */
    Button positiveButton;
    Button negativeButton;

    /**
     * Holds -1 for general reports, because newInstance stores no id for them.
     */
    private long flashcardId;

    /**
     * Kept as a field so onDestroyView can remove the same instance it added.
     */
    private TextWatcher textWatcher;

    /**
     * INVISIBLE, not GONE, keeps the form's space in the layout, so the dialog does not shrink
     * while the progress bar shows. Disabling both buttons stops a second send, or a cancel, while
     * a request is running.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            pbProgress.setVisibility(View.VISIBLE);
            llErrorContent.setVisibility(View.INVISIBLE);
        } else {
            pbProgress.setVisibility(View.GONE);
            llErrorContent.setVisibility(View.VISIBLE);
        }

        positiveButton.setEnabled(!loading);
        negativeButton.setEnabled(!loading);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.dialog_report_error;
    }

    @Override
    public int getTitleResId() {
        return R.string.errors_general_title;
    }

    @Override
    public void configureDialog(AlertDialog.Builder builder) {
        // Null listeners here; the real Send handler is attached in onDialogShown, and
        // AlertDialog's default Cancel handling closes the dialog.
        builder.setPositiveButton(R.string.errors_send, null);
        builder.setNegativeButton(R.string.baseui_cancel, null);
        // Back press and outside touches do not close the dialog; only the Cancel button or a
        // successful send does.
        builder.setCancelable(false);
    }

    @Override
    public void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        // Flashcard reports (type 0) ask for additional details about the card; general reports
        // ask for a general description.
        tilErrorDescription.setHint(getArguments().getInt("DIALOG_TYPE") == 0 ? getString(R.string.errors_flashcard_additional_details)
                : getString(R.string.errors_general_details));

        // Clears any error left on the input layout before the watcher is attached.
        tilErrorDescription.setError(null);

        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The error appears as soon as the field is emptied and disappears with the first
                // typed character.
                if (TextUtils.isEmpty(s)) {
                    tilErrorDescription.setError(getString(R.string.errors_description_empty_error));
                } else {
                    tilErrorDescription.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        };
        etErrorDescription.addTextChangedListener(textWatcher);
        // The default -1 applies to general reports, which have no PARAM_FLASHCARD_ID.
        flashcardId = getArguments().getLong("PARAM_FLASHCARD_ID", -1);
        // Posting defers focus and keyboard until the edit text is attached and laid out.
        etErrorDescription.post(this::showKeyboard);
        AnalyticsTracker.trackScreenView("Feedback");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(this::onDialogShown);
        // The title is set by type first; DialogUtils.applyTitle then receives the text of
        // getTitleResId(), or an empty string when that id is not positive.
        if (getArguments().getInt("DIALOG_TYPE") == 0) {
            dialog.setTitle(R.string.errors_flashcard_title);
        } else {
            dialog.setTitle(R.string.errors_general_title);
        }

        return DialogUtils.applyTitle(getContext(), (AlertDialog) dialog, getTitleResId() > 0 ? getString(getTitleResId()) : "");
    }

    @Override
    public void onDestroyView() {
        // Detaches the watcher before the view hierarchy is torn down.
        etErrorDescription.removeTextChangedListener(textWatcher);
        super.onDestroyView();
    }

    private void onDialogShown(DialogInterface dialog) {
        AlertDialog alertDialog = (AlertDialog) dialog;
        negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Setting the button's own click listener replaces AlertDialog's default handling, so
        // pressing Send no longer closes the dialog; it closes only through dismiss() after a
        // successful send.
        positiveButton.setOnClickListener(this::onSendClick);

        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etErrorDescription, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
    }

    private void onSendClick(View view) {
        // Validates on click as well, because the watcher only fires on changes and an untouched
        // field has shown no error yet.
        if (TextUtils.isEmpty(etErrorDescription.getText())) {
            tilErrorDescription.setError(getString(R.string.errors_description_empty_error));
        } else {
            sendReport();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart shows the dialog, so the styling is applied to a dialog that already
        // exists.
        DialogUtils.applyStyle(getContext(), (AlertDialog) getDialog());
    }

    private void showKeyboard() {
        etErrorDescription.requestFocus();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etErrorDescription, 0);
        }
    }

    private boolean isFlashcardType() {
        return getArguments().getInt("DIALOG_TYPE") == 0;
    }

    /**
     * A non-null id gives a flashcard report (type 0) with the id stored. A null id gives a
     * general report (type 1) with no id. Both keep the calling fragment name for the debug info.
     */
    public static ReportErrorDialogFragment newInstance(Long id, String callingFragmentName) {
        Bundle args = new Bundle();
        if (id != null) {
            args.putLong("PARAM_FLASHCARD_ID", id);
            args.putInt("DIALOG_TYPE", 0);
        } else {
            args.putInt("DIALOG_TYPE", 1);
        }

        args.putString("CALLING_FRAGMENT_NAME", callingFragmentName);

        ReportErrorDialogFragment fragment = new ReportErrorDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static ReportErrorDialogFragment newGeneralInstance(String callingFragmentName) {
        return newInstance(null, callingFragmentName);
    }

    /**
     * Locks the form, then builds the request from the current arguments and text when the
     * callback service asks for the call.
     */
    private void sendReport() {
        setLoading(true);

        MilerioApplication.getInstance()
                .getEventBus()
                .createCallbackService(new ApiCallback<EnrichApi, IdModel>() {
                    @Override
                    public Call createCall(EnrichApi service) {
                        String callingFragmentName = getArguments().getString("CALLING_FRAGMENT_NAME");
                        String description = etErrorDescription.getText().toString();
                        if (isFlashcardType())
                            return service.reportFlashcardError(flashcardId, description, ViewUtils.buildDebugInfo(callingFragmentName));
                        else {
                            // general reports carry the name of the screen they were sent from
                            String className = getTargetFragment() != null ? getTargetFragment().getClass().getSimpleName().replace("Fragment", "") : getActivity().getClass().getSimpleName().replace("Activity", "");
                            // For example, "App froze" sent from Settings becomes "App
                            // froze#Settings".
                            description += "#" + className;
                            return service.reportError(description, "user", ViewUtils.buildDebugInfo(callingFragmentName));
                        }
                    }

                    @Override
                    public void onSuccess(IdModel result) {
                        // Closes the dialog first, then shows the toast through the activity, so
                        // the message stays visible after the dialog is gone.
                        dismiss();
                        int messageResId = isFlashcardType() ? R.string.errors_thank_you_flashcard : R.string.errors_thank_you;
                        MessageUtils.showToastResource(getActivity(), messageResId, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onError(Exception ex) {
                        Log.e(TAG, "Sending report failed", ex);
                        MessageUtils.showToastResource(getActivity(), R.string.errors_send_error, Toast.LENGTH_SHORT);
                        // Unlocks the form and keeps the typed text, so the user can press Send
                        // again.
                        setLoading(false);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, EnrichApi.class);
    }
}
