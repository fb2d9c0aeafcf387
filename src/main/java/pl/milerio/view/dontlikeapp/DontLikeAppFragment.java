/*
 * Feedback form that lets the user describe a problem and, when no email or name is stored in user
 * settings, enter an email. The description field shows an error while it is empty, and the send
 * button checks it again before handing the description and email text to the presenter. The
 * presenter then drives the view through showProgress, which hides the form and keyboard. After
 * that it calls either onFeedbackSent, which shows a toast and closes the activity, or
 * onFeedbackError, which shows a toast and restores the form with its text intact.
 */
package pl.milerio.view.dontlikeapp;

import feedback.FeedbackPresenter;
import feedback.FeedbackView;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;

import app.ui.BaseFragment;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.MessageUtils;

public class DontLikeAppFragment extends BaseFragment<FeedbackPresenter> implements FeedbackView {

    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;

    @BindView(R.id.et_error_description)
    EditText etErrorDescription;

    @BindView(R.id.et_email)
    EditText etEmail;

    @BindView(R.id.til_error_description)
    TextInputLayout tilErrorDescription;

    @BindView(R.id.til_email)
    TextInputLayout tilEmail;

    @BindView(R.id.btn_send)
    Button btnSend;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dont_like_app;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // An empty stored email or name means the user must type an email, so the field is shown
        // only then. Otherwise the field stays gone, and sendFeedback receives the empty text of
        // the hidden field.
        boolean emailIsEmpty = TextUtils.isEmpty(MilerioApplication.getInstance().getUserSettings().getUserEmailOrName());
        tilEmail.setVisibility(emailIsEmpty ? View.VISIBLE : View.GONE);
        // The form starts without an error, since the error should appear only after the user
        // edits the field down to nothing or presses send while it is empty.
        tilErrorDescription.setError(null);
        etErrorDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit: deleting the last character sets the error, and typing any
                // character clears it.
                if (TextUtils.isEmpty(s)) {
                    tilErrorDescription.setError(getString(R.string.activity_feedback_fill_description_error));
                } else {
                    tilErrorDescription.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etErrorDescription.requestFocus();
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    @OnClick(R.id.btn_send)
    public void onSendClick() {
        // An empty description never reaches the presenter; the error is set instead and nothing
        // is sent. The email is not checked here.
        if (TextUtils.isEmpty(etErrorDescription.getText())) {
            tilErrorDescription.setError(getString(R.string.activity_feedback_fill_description_error));
        } else {
            getPresenter().sendFeedback(etErrorDescription.getText().toString(), etEmail.getText().toString());
        }
    }

    @Override
    public void onFeedbackSent() {
        MessageUtils.showToastResource(getActivity(), R.string.activity_feedback_toast_sent, Toast.LENGTH_SHORT);
        getActivity().finish();
    }

    @Override
    public void showProgress() {
        pbProgress.setVisibility(View.VISIBLE);
        tilErrorDescription.setVisibility(View.GONE);
        tilEmail.setVisibility(View.GONE);
        btnSend.setVisibility(View.GONE);
        // Hide the soft keyboard while sending
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(etErrorDescription.getWindowToken(), 0);
    }

    @Override
    public void onFeedbackError() {
        MessageUtils.showToastResource(getActivity(), R.string.activity_feedback_feedback_error, Toast.LENGTH_SHORT);
        pbProgress.setVisibility(View.GONE);
        // The email setting is read again, as in initViews. Typed text is kept, so the user can
        // resend.
        boolean emailIsEmpty = TextUtils.isEmpty(MilerioApplication.getInstance().getUserSettings().getUserEmailOrName());
        tilEmail.setVisibility(emailIsEmpty ? View.VISIBLE : View.GONE);
        tilErrorDescription.setVisibility(View.VISIBLE);
        btnSend.setVisibility(View.VISIBLE);
    }
}
