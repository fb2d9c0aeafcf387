/*
 * Connects DontLikeAppFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the matching fragment field and routes taps on the send button to onSendClick.
 * unbind reverses all of it, so the fragment's fields are null before construction and after
 * unbind.
 */
package pl.milerio.view.dontlikeapp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import pl.milerio.R;

public class DontLikeAppFragment_ViewBinding implements Unbinder {

    private DontLikeAppFragment target;

    private View view;

    @UiThread
    public DontLikeAppFragment_ViewBinding(final DontLikeAppFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type; the
        // quoted text names the field in that message.
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
        target.etErrorDescription = Utils.findRequiredViewAsType(source, R.id.et_error_description, "field 'etErrorDescription'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.tilErrorDescription = Utils.findRequiredViewAsType(source, R.id.til_error_description, "field 'tilErrorDescription'", TextInputLayout.class);
        target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'tilEmail'", TextInputLayout.class);
        // The send button is also kept in view, so that unbind can remove its click listener.
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onSendClick'");
        target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendClick();
            }
        });
    }

    @Override
    public void unbind() {
        DontLikeAppFragment target = this.target;
        // A second unbind call fails here instead of dereferencing the already cleared view.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pbProgress = null;
        target.etErrorDescription = null;
        target.etEmail = null;
        target.tilErrorDescription = null;
        target.tilEmail = null;
        target.btnSend = null;

        view.setOnClickListener(null);
        view = null;
    }
}
