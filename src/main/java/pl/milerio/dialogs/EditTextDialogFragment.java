/*
 * Dialog with a single text field, built on BaseDialogFragment. The factory methods pack a title,
 * button labels and, optionally, a hint or starting text into the arguments, and the overridden
 * hooks read them back to lay out the dialog, add buttons and fill the field. On the positive
 * button the entered text goes to the target fragment's TextEntryListener along with the target
 * request code, and the keyboard is hidden. The negative button only hides the keyboard. The
 * target fragment must already be set when onCreate casts it to the listener.
 */
package pl.milerio.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;

import app.ui.BaseDialogFragment;
import dialogs.DialogUtils;
import pl.milerio.R;

public class EditTextDialogFragment extends BaseDialogFragment {
    /**
     * HINT_RES_ID and TEXT are stored only by their matching factory methods, which is why
     * initView tests for them with containsKey.
     */
    private static final String TITLE_RES_ID = "TITLE_RES_ID";
    private static final String POS_BUTTON_TEXT_RES_ID = "POS_BUTTON_TEXT_RES_ID";
    private static final String NEG_BUTTON_TEXT_RES_ID = "NEG_BUTTON_TEXT_RES_ID";
    private static final String HINT_RES_ID = "HINT_RES_ID";
    private static final String TEXT = "TEXT";

    private TextEntryListener listener;

    @BindView(R.id.et_text)
    AppCompatEditText etText;

    @BindView(R.id.til_text)
    TextInputLayout tilText;

    /**
     * Pass -1 as negButtonTextResId to get a dialog with no negative button.
     */
    public static EditTextDialogFragment newInstance(int titleResId, int posButtonTextResId, int negButtonTextResId) {
        EditTextDialogFragment fragment = new EditTextDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TITLE_RES_ID, titleResId);
        bundle.putInt(POS_BUTTON_TEXT_RES_ID, posButtonTextResId);
        bundle.putInt(NEG_BUTTON_TEXT_RES_ID, negButtonTextResId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static EditTextDialogFragment newInstanceWithHint(int titleResId, int posButtonTextResId, int negButtonTextResId, int hintResId) {
        EditTextDialogFragment fragment = new EditTextDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TITLE_RES_ID, titleResId);
        bundle.putInt(POS_BUTTON_TEXT_RES_ID, posButtonTextResId);
        bundle.putInt(NEG_BUTTON_TEXT_RES_ID, negButtonTextResId);
        bundle.putInt(HINT_RES_ID, hintResId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static EditTextDialogFragment newInstanceWithText(int titleResId, int posButtonTextResId, int negButtonTextResId, String text) {
        EditTextDialogFragment fragment = new EditTextDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TITLE_RES_ID, titleResId);
        bundle.putInt(POS_BUTTON_TEXT_RES_ID, posButtonTextResId);
        bundle.putInt(NEG_BUTTON_TEXT_RES_ID, negButtonTextResId);
        bundle.putString(TEXT, text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_edit_text;
    }

    @Override
    public int getTitleResId() {
        // Returns -1 when no title was stored; onCreateDialog then uses an empty title, since it
        // resolves only ids above 0.
        return getArguments().getInt(TITLE_RES_ID, -1);
    }

    @Override
    public void configureDialog(AlertDialog.Builder builder) {
        // The positive button is always added, with its label id taken from the arguments.
        builder.setPositiveButton(getArguments().getInt(POS_BUTTON_TEXT_RES_ID, -1),
                (di, i) -> onPositiveClicked(di, i));
        // Adds a negative button only for a label id other than -1; for example,
        // newInstance(title, ok, -1) shows a single button.
        if (getArguments().getInt(NEG_BUTTON_TEXT_RES_ID, -1) != -1) {
            builder.setNegativeButton(getArguments().getInt(NEG_BUTTON_TEXT_RES_ID, -1),
                    (di, i) -> onNegativeClicked(di, i));
        }
    }

    @Override
    public void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // The hint and the text are applied only if their factory stored them; a dialog made by
        // newInstance shows neither.
        if (arguments.containsKey(HINT_RES_ID)) {
            tilText.setHint(getString(arguments.getInt(HINT_RES_ID, -1)));
        }
        if (arguments.containsKey(TEXT)) {
            etText.setText(arguments.getString(TEXT));
        }

        // Asks for the keyboard as soon as the field is set up; onActivityCreated also sets the
        // window's soft input mode.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(etText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // SOFT_INPUT_STATE_VISIBLE asks the window to show the keyboard when it gets focus; the
        // dialog already exists at this stage of the DialogFragment lifecycle.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    public interface TextEntryListener {
        void onTextEntered(String text, int requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failed cast is rethrown with a message naming the required interface.
            this.listener = (TextEntryListener) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Target fragment should implement " + TextEntryListener.class.getSimpleName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The superclass builds the AlertDialog, and only its title is set here.
        AlertDialog alertDialog = (AlertDialog) super.onCreateDialog(savedInstanceState);
        String title = getTitleResId() > 0 ? getString(getTitleResId()) : "";
        return DialogUtils.applyTitle(getContext(), alertDialog, title);
    }

    private void onPositiveClicked(DialogInterface dialog, int id) {
        String text = etText.getText().toString();
        // The request code is passed along so the receiver can tell which request this text
        // answers.
        listener.onTextEntered(text, getTargetRequestCode());
        hideKeyboard();
    }

    private void onNegativeClicked(DialogInterface dialog, int id) {
        hideKeyboard();
    }

    private void hideKeyboard() {
        // etText is null after unbinding, and in that case no keyboard is hidden.
        if (etText != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED.
            inputMethodManager.hideSoftInputFromWindow(etText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart has shown the dialog, so the styled buttons exist.
        DialogUtils.applyStyle(getContext(), (AlertDialog)getDialog());
    }
}
